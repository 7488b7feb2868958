package com.dalsaria.update.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress bar of the update dialog: a rounded track with a rounded gradient bar
 * (the colours of the dialog's buttons) that covers current/max of it.
 */
public class RoundDrawableProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int current;

    public RoundDrawableProgressBar(Context context) {
        this(context, null);
    }

    public RoundDrawableProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundDrawableProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = Math.max(0, Math.min(current, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (current <= 0) {
            return;
        }
        float right = width * current / max;
        progressPaint.setShader(new LinearGradient(0, 0, right, 0,
                Color.parseColor("#2FA0E3"), Color.parseColor("#1CC2C1"), Shader.TileMode.CLAMP));
        rect.set(0, 0, Math.max(right, height), height);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
