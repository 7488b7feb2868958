/*
 * A custom View that draws a horizontal playback track: a background part to the right of the
 * thumb, a filled part to its left, a thumb drawable, up to two break-point markers and, when
 * enabled, a "current/total" time text. Position lives in current and max. setCurrent caps the
 * value at max, redraws and reports onProgress to the listener. D-pad left and right key-downs
 * move the position by seekInterval and set isDrag, so outside updates through setCurrent(long)
 * are dropped until key-up. Key-up reports onSeekFinished and clears the flag. Nothing is drawn
 * until setMax gives a non-zero max, because onDraw returns early while max is 0.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.TimeUtils;
import app.rx.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class MPlayProgressBarV2 extends View {

    /**
     * onProgress runs from setCurrent after every accepted update, including key steps.
     * onSeekFinished runs on each left or right key-up and receives the position reached.
     */
    public interface ProgressDragListener {

        void onProgress(long current, long max);

        void onSeekFinished(long current);
    }

    /**
     * These numbers go through ResourceUtils2.getDimensionPx in init, and drawing uses the
     * resulting pixel values rather than these numbers directly.
     */
    private static final int PROGRESS_HEIGHT = 8;
    private static final int BUBBLE_HEIGHT = 60;
    private static final int BUBBLE_WIDTH = 160;
    private static final int TRIANGLE_HEIGHT = 10;
    private static final int BUBBLE_GAP = 10;
    private static final int BOTTOM_BOARDER = 10;
    private static final int ICON_HEIGHT = 0;
    private static final int ICON_HEIGHT_FOCUS = 0;
    /**
     * onMeasure falls back to these sizes whenever a measure spec is not EXACTLY.
     */
    private static final int defaultWidth = 1565;
    private static final int defaultHeight = 105;

    private Drawable backgroundDrawable;
    /**
     * -1 means no resource. init replaces these only when an AttributeSet is given. With null
     * attrs, backgroundRes and frontFocusedRes stay -1 and onDraw returns before drawing anything.
     */
    private int backgroundRes = -1;

    private Drawable frontFocusedDrawable;
    private int frontFocusedRes = -1;

    private Drawable frontUnFocusedDrawable;
    private int frontUnFocusedRes = -1;

    private Drawable progressIconDrawable;
    private Drawable progressIconFocusDrawable;
    private int progressIconRes = -1;

    private Drawable roundRectDrawable;
    private int roundRectRes = -1;

    private Drawable readyDrawable;

    /**
     * Break points use the same units as current and max. A value of 0 is skipped by
     * drawBreakPoint.
     */
    private long endBreakPoint = 0;
    private long beginBreakPoint = 0;

    private long current = 0;
    private long max = 0;

    /**
     * Step size for each key event, computed in setMax as max / 1000 * 6 with integer division
     * first. For example, max 300000 gives 1800, and any max below 1000 gives 0.
     */
    private long seekInterval;

    private int progressIconHeight;
    private int progressIconHeightFocus;
    private int progressHeight;

    private ProgressDragListener iProgressDrag;
    /**
     * True from a left or right key-down until the matching key-up. While it is true, setCurrent
     * calls with from == 0 are ignored.
     */
    private AtomicBoolean isDrag;

    /**
     * Track bounds, rewritten on each onDraw. drawBreakPoint reads rect.top and rect.bottom, so it
     * has to run after onDraw sets them.
     */
    private Rect rect;

    private int bubbleHeight;
    private int bubbleWidth;
    private int triangleHeight;
    private int bubbleMarginBottom;
    private int triangleBottomBoarder;

    private Paint bubblePaint;

    private Rect bubbleRect;

    private TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;

    private Path trianglePath;
    /**
     * Rebuilt by refreshPlayTime on every onDraw that reaches the bubble step.
     */
    private String curTime;

    private int textSize = 36;

    private float curTimeWidth;
    private float curTimeHeight;

    // 是否显示气泡
    private boolean showBubble;

    /**
     * Break-marker size in raw pixels; unlike the constants above, these are not converted.
     */
    private int progressReadyHeight = 20;
    private int progressReadyWidth = 5;

    /**
     * Starts at 3 and is reset to 0 on each left or right key-up. This class only stores the value
     * and exposes it through the getter and setter.
     */
    private int interceptorCount = 3;

    /**
     * Has to run before onDraw or setTextSize, because both use textPaint and the drawables loaded
     * here. The styled-attribute defaults apply only when attrs is non-null.
     */
    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayProgressBar);
            try {
                backgroundRes = typedArray.getResourceId(R.styleable.PlayProgressBar_third_video_bottom_background, R.drawable.shape_progress_play_back);
                frontFocusedRes = typedArray.getResourceId(R.styleable.PlayProgressBar_third_video_cover_background_focused, R.drawable.shape_progress_play_front_focused);
                frontUnFocusedRes = typedArray.getResourceId(R.styleable.PlayProgressBar_third_video_cover_background_unFocused, R.drawable.shape_progress_play_front_focused);
            } finally {
                // Recycling in finally returns the TypedArray even if a lookup throws.
                typedArray.recycle();
            }
        }
        if (-1 == progressIconRes) {
            progressIconRes = R.drawable.shape_progress_play_icon;
        }
        if (-1 == roundRectRes) {
            roundRectRes = R.drawable.shape_progress_play_bubble;
        }
        backgroundDrawable = -1 == backgroundRes ? null : ContextCompat.getDrawable(getContext(), backgroundRes);
        frontFocusedDrawable = -1 == frontFocusedRes ? null : ContextCompat.getDrawable(getContext(), frontFocusedRes);
        frontUnFocusedDrawable = -1 == frontUnFocusedRes ? null : ContextCompat.getDrawable(getContext(), frontUnFocusedRes);

        readyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_progress_read_icon_v2);
        progressIconDrawable = ContextCompat.getDrawable(getContext(), progressIconRes);

        progressIconFocusDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_progress_play_icon_focus);

        roundRectDrawable = ContextCompat.getDrawable(getContext(), roundRectRes);

        isDrag = new AtomicBoolean(false);
        rect = new Rect();
        progressIconHeight = ResourceUtils2.getDimensionPx(getContext(), ICON_HEIGHT);
        progressIconHeightFocus = ResourceUtils2.getDimensionPx(getContext(), ICON_HEIGHT_FOCUS);
        progressHeight = ResourceUtils2.getDimensionPx(getContext(), PROGRESS_HEIGHT);

        bubbleRect = new Rect();
        bubbleHeight = ResourceUtils2.getDimensionPx(getContext(), BUBBLE_HEIGHT);


        bubbleWidth = ResourceUtils2.getDimensionPx(getContext(), BUBBLE_WIDTH);
        triangleHeight = ResourceUtils2.getDimensionPx(getContext(), TRIANGLE_HEIGHT);
        bubbleMarginBottom = ResourceUtils2.getDimensionPx(getContext(), BUBBLE_GAP);
        triangleBottomBoarder = ResourceUtils2.getDimensionPx(getContext(), BOTTOM_BOARDER);

        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setStyle(Paint.Style.FILL);

        // Both gradient stops use the same color, so the bubble paint fills with one flat color.
        LinearGradient linearGradient = new LinearGradient(bubbleRect.left,
                bubbleRect.top,
                bubbleRect.right,
                bubbleRect.bottom,
                ContextCompat.getColor(getContext(), R.color.color_primaryvariant),
                ContextCompat.getColor(getContext(), R.color.color_primaryvariant),
                Shader.TileMode.CLAMP);
        bubblePaint.setShader(linearGradient);

        trianglePath = new Path();

        curTime = "00:00";

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.white));
        textPaint.setTextSize(textSize);
        // Metrics and width are first measured for "00:00". onDraw re-measures the width for each
        // new string, and setTextSize recomputes the height.
        fontMetrics = textPaint.getFontMetrics();
        curTimeWidth = textPaint.measureText(curTime);
        curTimeHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Maps breakPoint to x the same way onDraw maps the thumb: x = width * breakPoint / max. For
     * example, width 1565, max 200000 and breakPoint 50000 give x = 391.25; with
     * progressReadyWidth 5, the integer half is 2, so left = 389. Callers must ensure max is
     * non-zero; onDraw does this.
     */
    private void drawBreakPoint(Canvas c, int measuredWidth, long breakPoint) {
        if (0 == breakPoint) {
            return;
        }
        float startX = ((float) (measuredWidth * breakPoint) / max);

        int left = (int) (startX - progressReadyWidth / 2);
        int right = (int) (startX + progressReadyWidth / 2);

        int center = Math.abs((right - left) / 2);

        // The marker starts half of progressReadyWidth left of x, is progressReadyWidth wide, and
        // rises progressReadyHeight above the track.
        readyDrawable.setBounds(left, rect.top - progressReadyHeight, left + progressReadyWidth, rect.bottom);
        readyDrawable.draw(c);
    }

    /**
     * EXACTLY returns the spec size. AT_MOST and UNSPECIFIED both return defaultSize, even when it
     * exceeds the AT_MOST bound.
     */
    private int getProperSize(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            default:
                return defaultSize;
        }
    }

    private void refreshPlayTime() {
        // Passes current and max to TimeUtils.formatDurationShort unchanged and joins them with
        // "/".
        curTime = TimeUtils.formatDurationShort(current) + "/" + TimeUtils.formatDurationShort(max);
    }


    /**
     * Called for every left or right key-down, including auto-repeats, so holding a key moves the
     * position by one seekInterval per repeat event.
     */
    private void seekToForward(boolean forward) {
        Logger.debug("seekToForward", forward + "-----seekInterval--->" + seekInterval);
        // isDrag is set first, and the update goes through with from = 1, so position updates with
        // from == 0 are ignored until the key is released. setCurrent caps only at max, so a
        // backward step is stopped at zero here.
        isDrag.set(true);
        long current = getCurrent();
        setCurrent(1, forward ? current + seekInterval : Math.max(0, current - seekInterval));
    }

    /**
     * The listener is called before isDrag is cleared. If it calls setCurrent(long) from inside
     * onSeekFinished, that call is still dropped.
     */
    private void seekToProgressBarPosition() {
        if (null != iProgressDrag) {
            iProgressDrag.onSeekFinished(getCurrent());
        }
        isDrag.set(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero max would divide by zero in the x mapping below, so nothing is drawn in that
        // case.
        if (-1 == backgroundRes || -1 == frontFocusedRes || 0 == max) {
            return;
        }
        // Caps current in place, so getCurrent also sees the capped value afterwards.
        if (current > max) {
            current = max;
        }
        int height = getHeight();
        int measuredWidth = getWidth();

        // For example, width 1000, current 30000 and max 120000 give startX = 250. The product is
        // computed in long before the float division.
        float startX = ((float) (measuredWidth * current) / max);

        rect.left = 0;
        // Centers the track vertically within a bottom band of height progressIconHeightFocus. For
        // example, height 105, band 20 and track 8 give top = 105 - 20 + 6 = 91 and bottom = 99.
        rect.top = height - progressIconHeightFocus + (progressIconHeightFocus - progressHeight) / 2;
        rect.right = measuredWidth;
        rect.bottom = rect.top + progressHeight;

        backgroundDrawable.setBounds(rect);

        // Right edge of the thumb: startX plus half the current icon height, clamped to the range
        // from iconHeight to the view width.
        int foreRight = isFocused() ? (int) (startX + progressIconHeightFocus / 2) : (int) (startX + progressIconHeight / 2);
        if (foreRight > measuredWidth) {
            foreRight = measuredWidth;
        }
        int iconHeight = isFocused() ? progressIconHeightFocus : progressIconHeight;
        if (foreRight < (iconHeight)) {
            foreRight = iconHeight;
        }
        int foreLeft;

        // The clip limits the background to the area right of the thumb. save and restore keep
        // that clip from affecting the later draws.
        canvas.save();
        canvas.clipRect(foreRight,
                0, measuredWidth,
                height,
                Region.Op.INTERSECT);

        backgroundDrawable.draw(canvas);
        canvas.restore();

        // Left edge of the thumb, clamped to the range from 0 to width - iconHeight. The filled
        // part runs from 0 to this edge, so it ends where the thumb begins.
        foreLeft = (int) (startX - iconHeight / 2);
        if (foreLeft < 0) {
            foreLeft = 0;
        }

        if (foreLeft > (measuredWidth - (iconHeight))) {
            foreLeft = measuredWidth - iconHeight;
        }
        if (isFocused()) {
            frontFocusedDrawable.setBounds(0, rect.top, foreLeft, rect.bottom);
            frontFocusedDrawable.draw(canvas);
        } else {
            frontUnFocusedDrawable.setBounds(0, rect.top, foreLeft, rect.bottom);
            frontUnFocusedDrawable.draw(canvas);
        }

        // The unfocused thumb is raised by this gap so that both thumb sizes share the same
        // vertical center, up to integer rounding. For example, focus height 20 and normal height
        // 12 give gap 4.
        int gap = (progressIconHeightFocus - progressIconHeight) / 2;
        if (isFocused()) {
            progressIconFocusDrawable.setBounds(foreLeft, (int) (height - iconHeight), foreRight, height);
            progressIconFocusDrawable.draw(canvas);
        } else {
            progressIconDrawable.setBounds(foreLeft, (int) (height - iconHeight - gap), foreRight, height - gap);
            progressIconDrawable.draw(canvas);
        }

        // Markers are drawn after the track and thumb, so they appear on top of both.
        drawBreakPoint(canvas, measuredWidth, beginBreakPoint);
        drawBreakPoint(canvas, measuredWidth, endBreakPoint);

        if (!showBubble) {
            // 若要隐藏提示框，这里结束绘制
            return;
        }

        // The top of the bubble sits above the thumb band by bubbleMarginBottom, triangleHeight
        // and bubbleHeight combined; textY below is derived from it.
        bubbleRect.left = foreLeft - (bubbleWidth - progressIconHeightFocus) / 2;
        bubbleRect.right = bubbleRect.left + bubbleWidth;
        bubbleRect.top = height - progressIconHeightFocus - bubbleMarginBottom - triangleHeight - bubbleHeight;
        bubbleRect.bottom = bubbleRect.top + bubbleHeight;

        // Keeps the text anchor at least half a focused thumb away from either edge.
        if (startX < (progressIconHeightFocus / 2)) {
            startX = progressIconHeightFocus / 2;
        } else {
            if (startX > (measuredWidth - progressIconHeightFocus / 2)) {
                startX = measuredWidth - progressIconHeightFocus / 2;
            }
        }

        refreshPlayTime();

        curTimeWidth = textPaint.measureText(curTime);
        // Places the text in about the vertical middle of the bubble band: band middle plus half
        // the text height, minus the font's bottom offset.
        float textY = bubbleRect.top + bubbleHeight / 2 + curTimeHeight / 2 - fontMetrics.bottom;

        // The text is centered on startX but pinned to x = 0 or to width - textWidth when
        // centering would overflow. For example, width 1000, text width 120 and startX 980
        // overflow, so the text is drawn at 880.
        if (startX < curTimeWidth / 2) {
            canvas.drawText(curTime, 0, textY, textPaint);
        } else {
            if (startX + curTimeWidth / 2 > getWidth()) {
                canvas.drawText(curTime, getWidth() - curTimeWidth, textY, textPaint);
            } else {
                canvas.drawText(curTime, startX - curTimeWidth / 2, textY, textPaint);
            }
        }
    }

    /**
     * Hooks that always return false here. On a first press, onKeyDown seeks only when the hook
     * returns false; repeat events always seek.
     */
    public boolean onLeftKeyDown() {
        return false;
    }

    public boolean onRightKeyDown() {
        return false;
    }

    /**
     * When a hook returns true on a first press, the event falls through to super.onKeyDown and no
     * step is taken.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (0 != event.getRepeatCount() || !onLeftKeyDown()) {
                    seekToForward(false);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (0 != event.getRepeatCount() || !onRightKeyDown()) {
                    seekToForward(true);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Key-up ends the seek even when the matching key-down went to super, so
                // onSeekFinished can fire without any step having been taken.
                interceptorCount = 0;
                seekToProgressBarPosition();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getProperSize(defaultWidth, widthMeasureSpec);
        int height = getProperSize(defaultHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    public long getCurrent() {
        return current;
    }

    public int getInterceptorCount() {
        return interceptorCount;
    }

    public long getMax() {
        return max;
    }

    public int getProgressIconHeight() {
        return progressIconHeight;
    }

    public boolean isDrag() {
        return isDrag.get();
    }

    /**
     * Neither override calls super. The View's own background stays unset, and the drawable
     * becomes the track background used by onDraw.
     */
    @Override
    public void setBackground(Drawable background) {
        this.backgroundDrawable = background;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        this.backgroundDrawable = background;
    }

    public void setBeginBreakPoint(long value) {
        this.beginBreakPoint = value;
    }

    public void setCurrent(long current) {
        setCurrent(0, current);
    }

    /**
     * from == 0 marks an outside update; any other value passes even during a drag. Only the upper
     * bound is enforced, so a negative value is stored as given. The listener receives the capped
     * value on every accepted update.
     */
    public void setCurrent(int from, long current) {
        if (isDrag.get() && from == 0) {
            return;
        }
        if (current > max) {
            current = max;
        }
        this.current = current;
        invalidate();

        if (null != iProgressDrag) {
            iProgressDrag.onProgress(current, max);
        }
    }

    public void setEndBreakPoint(long endBreakPoint) {
        this.endBreakPoint = endBreakPoint;
    }

    public void setFrontFocusedDrawable(Drawable frontFocusedDrawable) {
        this.frontFocusedDrawable = frontFocusedDrawable;
    }

    public void setInterceptorCount(int interceptorCount) {
        this.interceptorCount = interceptorCount;
    }

    /**
     * Neither recaps current nor invalidates; onDraw caps current at the next draw. For example,
     * max 125000 gives seekInterval 125 * 6 = 750.
     */
    public void setMax(long max) {
        this.max = max;
        seekInterval = getMax() / 1000 * 6;
    }

    public void setProgressDrag(ProgressDragListener iProgressDrag) {
        this.iProgressDrag = iProgressDrag;
    }

    /**
     * This and the size setters below store raw pixels and do not invalidate, so the change shows
     * at the next redraw.
     */
    public MPlayProgressBarV2 setProgressHeight(int progressHeight) {
        this.progressHeight = progressHeight;
        return this;
    }

    public void setProgressIconHeight(int progressIconHeight) {
        this.progressIconHeight = progressIconHeight;
    }

    public MPlayProgressBarV2 setProgressIconHeightFocus(int progressIconHeightFocus) {
        this.progressIconHeightFocus = progressIconHeightFocus;

        return this;
    }

    public MPlayProgressBarV2 setProgressReadyHeight(int progressReadyHeight) {
        this.progressReadyHeight = progressReadyHeight;
        return this;
    }

    public MPlayProgressBarV2 setProgressReadyWidth(int progressReadyWidth) {
        this.progressReadyWidth = progressReadyWidth;
        return this;
    }

    public void setShowBubble(boolean showBubble) {
        this.showBubble = showBubble;
    }

    /**
     * Only the text height is recomputed here. The width is re-measured in onDraw for each string.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        fontMetrics = textPaint.getFontMetrics();
        curTimeHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    public MPlayProgressBarV2 setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public MPlayProgressBarV2(Context context) {
        this(context, null);
    }

    public MPlayProgressBarV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors all end here, so init runs before any setter can touch textPaint or
     * the drawables.
     */
    public MPlayProgressBarV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        setListener();
    }

    private void setListener() {

    }

}
