/*
 * Draws up to five concentric stroked rings centred in the view, each fading as its radius nears a
 * maximum. startAnimation grows the innermost radius from its starting size to that maximum over
 * two seconds and repeats without end, redrawing on every step. stopAnimation cancels the loop.
 */
package com.dalsaria.dbmusic.business.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;

public class WaveView extends View {
    private static final int RIPPLE_COUNT = 5;
    private Paint mPaint = new Paint();
    /**
     * This is the radius of the innermost ring, and the animator overwrites it on every frame.
     * Each other ring sits a whole number of spacings outside it.
     */
    private float mBaseRadius = ResourceUtils2.dimenToPx(30);
    private float mSpacing = ResourceUtils2.dimenToPx(5);
    /**
     * Rings beyond this radius are skipped, and the fade reaches zero alpha exactly at this
     * radius.
     */
    private float mMaxRadius = ResourceUtils2.dimenToPx(50);
    private int centerX;
    private int centerY;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ResourceUtils2.dimenToPx(2));
        mPaint.setColor(ResourceUtils2.getColorSafe(R.color.wave_view_stoke_color));
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            float radius = mBaseRadius + i * mSpacing;
            // As the base grows, outer rings pass the limit. At base 40 with spacing 5, the rings
            // at 55 and 60 are left out, so fewer rings show as the ripple expands.
            if (radius > mMaxRadius) {
                continue;
            }
            // Alpha falls linearly with radius. With base 30 and max 50, radius 30 gives 255 - 153
            // = 102, and radius 50 gives 0.
            mPaint.setAlpha(255 - (int) (255.0F * radius / mMaxRadius));
            canvas.drawCircle(centerX, centerY, radius, mPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre is known only once the view has a size. Until then both values stay 0, so
        // rings would be drawn at the top-left corner.
        centerX = w / 2;
        centerY = h / 2;
    }


    private ValueAnimator animator;

    public void startAnimation() {
        animator = ValueAnimator.ofFloat(ResourceUtils2.dimenToPx(30), mMaxRadius);
        animator.addUpdateListener(animator -> {
            mBaseRadius = (float) animator.getAnimatedValue();
            // This queues a redraw so that onDraw picks up the new base radius.
            postInvalidate();
        });

        // A repeat count of -1 is ValueAnimator.INFINITE, so the ripple loops until stopAnimation
        // is called.
        animator.setDuration(2000).setRepeatCount(-1);

        animator.start();
    }

    public void stopAnimation() {
        // This guards against a stop call that comes before any start.
        if (animator != null) {
            animator.cancel();
        }
    }
}
