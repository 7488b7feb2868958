/*
 * Shows one lyric line drawn with its own Paint and can sweep a highlight across it. animateLyric
 * runs a linear ValueAnimator from 0 to 1. Each update stores the value in mProgress and
 * invalidates. onDraw clips a primary-coloured copy of the text to that fraction of its width.
 * updateLyric and clearLyric cancel any running sweep first, and updateLyric also switches the
 * highlight off.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FontManager;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

/**
 * onDraw paints the text itself without calling super. After animateLyric the primary colour
 * sweeps over the white text from left to right as the animation runs; after updateLyric the text
 * is white.
 */
public class MusicTextView extends TextView implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Set by animateLyric and cleared by updateLyric; clearLyric leaves it as it was.
     */
    private boolean animated = false;

    public MusicTextView(Context context) {
        this(context, null);
    }

    public MusicTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAnimator();
    }

    private Paint mPaint;
    private float mProgress;
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setTypeface(FontManager.getMediumTypefaceAlt(getContext()));
    }


    private ValueAnimator animator;

    private long mDuration;
    /**
     * Upper limit in milliseconds on the sweep length.
     */
    private int mMaxAnimateTime = 500;
    private void initAnimator() {
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
    }

    public void animateLyric(long duration) {
        // Cancelling first makes the new sweep start again from 0.
        if (animator.isStarted()) {
            animator.cancel();
        }
        // Example: animateLyric(2000) sweeps for 500 ms, animateLyric(300) for 300 ms.
        mDuration = Math.min(duration, mMaxAnimateTime);
        animated = true;
        animator.setFloatValues(0f, 1f);
        animator.setDuration(mDuration);
        animator.start();
    }

    public void clearLyric() {
        if (animator.isRunning() || animator.isStarted()) {
            animator.cancel();
        }
        this.setText("");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mProgress = (float) animation.getAnimatedValue();
        invalidate();
    }



    @Override
    public void onDraw(Canvas canvas) {
        // The size is set on every draw and does not follow the TextView's own text size.
        mPaint.setTextSize(ResourceUtils2.dimenToPx(60));
        int width = getWidth();
        int height = getHeight();
        // Only the first line's left edge is used, and each layer is one drawText call, so the
        // text is drawn as a single line.
        float baseX = getLayout().getLineLeft(0);
        float size = getBaseline();
        if (animated) {
            mPaint.setColor(Color.WHITE);
            canvas.drawText(getText().toString(), baseX, size, mPaint);
            canvas.save();
            // Example: baseX 20, text width 400, progress 0.5 clips at 220, so the primary copy
            // covers the left half. save and restore keep the clip from affecting later drawing.
            canvas.clipRect(0, 0, baseX + mPaint.measureText(getText().toString()) * mProgress, height);
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_primary));
            canvas.drawText(getText().toString(), baseX, size, mPaint);
            canvas.restore();
        } else {
            mPaint.setColor(Color.WHITE);
            canvas.drawText(getText().toString(), baseX, size, mPaint);
        }
    }

    public void updateLyric(String line) {
        if (animator.isStarted()) {
            animator.cancel();
        }
        animated = false;
        setText(line);
    }
}
