package com.dalsaria.dbmusic.common.widget.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A container that draws a soft shadow behind its children: a rounded pill, or a rectangle with
 * small corners after setRect(true). toggleShow shows or hides the shadow.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float shadowRadius;
    private boolean rect;
    private boolean show = true;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowRadius = 8 * getResources().getDisplayMetrics().density;
        int pad = Math.round(shadowRadius);
        setPadding(pad, pad, pad, pad);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.BLACK);
        paint.setShadowLayer(shadowRadius, 0, shadowRadius / 4, 0x66000000);
    }

    /**
     * true: a rectangle with small corners; false: fully rounded ends.
     */
    public void setRect(boolean rect) {
        this.rect = rect;
        invalidate();
    }

    public void toggleShow(boolean show) {
        this.show = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!show) {
            return;
        }
        bounds.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        float corner = rect ? shadowRadius / 2 : bounds.height() / 2;
        canvas.drawRoundRect(bounds, corner, corner, paint);
    }
}
