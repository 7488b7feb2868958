/*
 * An LrcView subclass that masks the top edge of the drawn lyrics with a gradient strip. After
 * LrcView's onDraw, a DST_IN paint covers a strip that is gradientHeight pixels tall, fixed at
 * 100. Inside that strip the content keeps only the gradient's alpha, which runs from transparent
 * at y 0 to the primary start color at y 100.
 */
package com.dalsaria.dbmusic.common.widget.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

public class BlurLrcView extends LrcView {

    private int gradientHeight = 100;
    private int gradientStartColor;

    private Paint paint;
    private LinearGradient topGradient;
    private int width;
    private int height;

    public BlurLrcView(Context context) {
        this(context, null);
    }

    public BlurLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurLrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is set before initView because the gradient built there resolves this resource id
        // into a color.
        gradientStartColor = com.dalsaria.dbmusic.R.color.color_primary_start;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        topGradient = new LinearGradient(0, 0, 0, gradientHeight,
                ContextCompat.getColor(getContext(), android.R.color.transparent), ContextCompat.getColor(getContext(), gradientStartColor), Shader.TileMode.CLAMP);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setShader(topGradient);
        canvas.drawRect(0, 0, getWidth(), gradientHeight, paint);
        canvas.restore();
    }

}
