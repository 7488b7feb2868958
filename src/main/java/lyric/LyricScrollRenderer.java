/*
 * Base for multi-line lyric renderers that own their paints, sizes and measurement buffers on top
 * of a linear ValueAnimator. attachView must come first. It sets fixed sizes, builds two white
 * text paints from them, creates the animator, allocates empty builders and float lists, and
 * schedules onLayoutReady for the first global layout. setLyric then sets the view text, records
 * the start time, and runs parseLyric, prepareLayout and drawContent in order, with no animator
 * hook in between. Frames store the animated value in progress and invalidate the view, onDraw
 * delegates to drawLyric, and detaching marks the renderer released.
 */
package lyric;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import com.dalsaria.dbmusic.business.helper.FontManager;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ================================================
 * 多行歌词控件基类，封装画笔、尺寸及动画
 * isAboveLimit 是否超过行数
 * ================================================
 */
public abstract class LyricScrollRenderer
        implements LyricRenderer, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public static final int STATE_INIT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SCROLLING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_SEEKING = 4;
    public static final int STATE_DONE = 5;
    /**
     * Set once on detach and never cleared in this class; AtomicBoolean lets other threads read it
     * through isReleased.
     */
    public AtomicBoolean released;
    public float progress;
    public long startTime;
    /**
     * Fixed at 9 by initSizes; isAboveLimit compares against it.
     */
    public int lineCount;
    public int textSize;
    public int maxWidth;
    public int lineSpacing;
    public int horizontalPadding;
    public int verticalPadding;
    public int topOffset;
    public int currentLine = 0;
    /**
     * Holds four entries, all 0 after initSizes.
     */
    public int[] colors;
    /**
     * These lists and the builders below stay null until attachView creates them empty.
     */
    public List<Float> charWidths;
    public List<Float> lineOffsets;
    public List<Float> lineWidths;
    public List<Float> lineHeights;
    public StringBuilder lineBuilder;
    public StringBuilder wordBuilder;
    public StringBuilder charBuilder;
    public StringBuilder measureBuilder;
    public AbstractLyricTextView lyricView;
    public TextPaint paint;
    public TextPaint highlightPaint;
    public ValueAnimator animator;
    public LyricTextCallback animationEndListener;

    {
        released = new AtomicBoolean(false);
    }

    /**
     * 歌词行数判断，用于预处理歌词时的行数是否超过设定的最大行数
     *
     * @param indexOfCurrentLine 当前歌词行数
     * @return true 代表超过歌词最大行数阈值
     */
    public boolean isAboveLimit(int indexOfCurrentLine) {
        return indexOfCurrentLine > lineCount;
    }

    public abstract void parseLyric(CharSequence lyric);

    public abstract void prepareLayout();

    public abstract void drawContent();

    public abstract void onLayoutReady();

    public abstract void drawLyric(Canvas canvas);

    /**
     * Needs attachView to have run first, since lyricView is null until then.
     */
    @Override
    public void setLyric(CharSequence lyric, long startTime) {
        lyricView.setText(lyric);
        this.startTime = startTime;
        parseLyric(lyric);
        prepareLayout();
        drawContent();
    }

    @Override
    public void attachView(AbstractLyricTextView abstractLyricTextView, AttributeSet attributeSet,
                           int styleIndex) {
        lyricView = abstractLyricTextView;
        // Sizes must come before paints because initPaints reads textSize; in the reverse order
        // both paints would get text size 0.
        initSizes();
        initPaints();
        initAnimator();
        lineBuilder = new StringBuilder();
        wordBuilder = new StringBuilder();
        charBuilder = new StringBuilder();
        measureBuilder = new StringBuilder();
        charWidths = new ArrayList<>();
        lineOffsets = new ArrayList<>();
        lineWidths = new ArrayList<>();
        lineHeights = new ArrayList<>();
        lyricView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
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

    /**
     * Needs lyricView to be set, because the typeface is looked up from its context. Both paints
     * start identical: white, with the same typeface and textSize.
     */
    public final void initPaints() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(FontManager.getMediumTypeface(lyricView.getContext()));
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        highlightPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setTypeface(FontManager.getMediumTypeface(lyricView.getContext()));
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setTextSize(textSize);
    }

    /**
     * Each dimension passes through ResourceUtils2.dimenToPx, so the pixel values depend on that
     * helper; only lineCount is a raw count.
     */
    public final void initSizes() {
        lineCount = 9;
        textSize = ResourceUtils2.dimenToPx(120);
        horizontalPadding = ResourceUtils2.dimenToPx(120);
        verticalPadding = ResourceUtils2.dimenToPx(120);
        maxWidth = ResourceUtils2.dimenToPx(1070);
        lineSpacing = ResourceUtils2.dimenToPx(101);
        topOffset = ResourceUtils2.dimenToPx(145);
        colors = new int[4];
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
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

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The float cast assumes float animated values; int values would throw ClassCastException.
        progress = (float) animation.getAnimatedValue();
        lyricView.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawLyric(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        // The renderer is marked released first, whether or not the animator is running.
        released.set(true);
        // Cancelling a running animator fires onAnimationCancel and then onAnimationEnd, so the
        // end callback still fires before the listeners are removed.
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

    public boolean isReleased() {
        return released.get();
    }
}
