package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The circle behind a round avatar: a thin ring normally, a filled disc while the view (or the
 * item holding it) is selected or focused.
 */
public class XFocusedCircleBgView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float ringWidth;

    public XFocusedCircleBgView(Context context) {
        this(context, null);
    }

    public XFocusedCircleBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XFocusedCircleBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = 2 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        boolean highlighted = isSelected() || isFocused() || isActivated();
        if (highlighted) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ringWidth / 2f, paint);
        }
    }
}
