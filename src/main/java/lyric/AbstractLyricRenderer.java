/*
 * Base for single lyric renderers that draw a view's text under a linear ValueAnimator. attachView
 * must run first. It stores the view, builds the animator with this object as both listener and
 * update listener, and waits for one global layout pass before calling onLayoutReady. setLyric
 * then sets the text, records the start time, and runs parseLyric, createAnimator and
 * prepareLayout in that order. Each frame copies the animated value into progress and invalidates
 * the view, so drawContent reads the latest progress. When the animation ends, the registered
 * callback is told the text is ready.
 */
package lyric;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;

/**
 * ================================================
 * 歌词控件基类
 * 对动画及基础属性的封装
 * ================================================
 */
public abstract class AbstractLyricRenderer
        implements LyricRenderer, Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator animator;
    public float progress;
    public long startTime;
    public AbstractLyricTextView lyricView;
    public LyricTextCallback animationEndListener;

    public abstract void parseLyric(CharSequence lyric);

    public abstract void prepareLayout();

    public abstract void onLayoutReady();

    public abstract void createAnimator();

    public abstract void drawContent(Canvas canvas);

    @Override
    public void setLyric(CharSequence lyric, long startTime) {
        lyricView.setText(lyric);
        this.startTime = startTime;
        parseLyric(lyric);
        createAnimator();
        prepareLayout();
    }

    @Override
    public void attachView(AbstractLyricTextView abstractLyricTextView, AttributeSet attributeSet,
                           int styleIndex) {
        lyricView = abstractLyricTextView;
        initAnimator();
        lyricView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ObsoleteSdkInt")
            @Override
            public void onGlobalLayout() {
                lyricView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutReady();
            }
        });
    }

    public final void initAnimator() {
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(this);
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The field is read into a local once, so the null check and the call use the same
        // reference.
        LyricTextCallback listener = animationEndListener;
        if (listener != null) {
            listener.onTextReady(lyricView);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * The cast assumes float animated values; an animator given int values would throw
     * ClassCastException here.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        lyricView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    /**
     * Only a running animator is torn down. Cancelling it fires onAnimationCancel and then
     * onAnimationEnd, so the end callback still reports the text ready before the listeners are
     * removed.
     */
    @Override
    public void onDetachedFromWindow() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator.setInterpolator(null);
            animator.removeListener(this);
            animator.removeUpdateListener(this);
        }
    }

    @Override
    public void setOnAnimationEndListener(LyricTextCallback listener) {
        animationEndListener = listener;
    }
}
