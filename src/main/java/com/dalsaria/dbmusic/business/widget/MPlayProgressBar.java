/*
 * Draws a horizontal playback progress bar and lets the D-pad move its position. It draws a track,
 * the played part, a thumb, optional begin and end markers and an optional time bubble. The
 * position is kept as current against max, and onDraw maps it to pixels as width * current / max
 * on every frame. Left and right key presses step current by seekInterval, which setMax derives
 * from max, and raise a drag flag; while the flag is up, setCurrent(long) from outside is ignored.
 * On key release the final position goes to the ProgressDragListener's onSeekTo and the flag is
 * cleared.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.TimeUtils;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import app.rx.Logger;
import listener.BasePlayOperateListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音乐播放进度条
 */
public class MPlayProgressBar extends View {

    private String curTime;
    private TextPaint textPaint;
    private Paint bubblePaint;
    private float curTimeWidth;
    private float curTimeHeight;
    private int textSize = 32;
    private Paint.FontMetrics fontMetrics;

    /**
     * Pixel sizes that onMeasure returns whenever the parent does not give an EXACTLY size.
     */
    private static final int defaultWidth = 1565, defaultHeight = 105;
    /**
     * Base sizes passed to ResourceUtils2.getDimensionPx in init to get the pixel fields;
     * ICON_HEIGHT is also the default for the bg_height attribute.
     */
    private static final int ICON_HEIGHT = 0;
    private static final int ICON_HEIGHT_FOCUS = 0;
    private static final int PROGRESS_HEIGHT = 5;
    private static final int BUBBLE_HEIGHT = 60,
            BUBBLE_WIDTH = 160,
            BUBBLE_GAP = 10,
            TRIANGLE_HEIGHT = 10,
            BOTTOM_BOARDER = 10;

    /**
     * Resource ids read from XML attributes in init; -1 means not set. onDraw draws nothing while
     * backgroundRes or frontFocusedRes is -1, and with null attributes both stay -1.
     */
    private int backgroundRes = -1;
    private int frontFocusedRes = -1;
    private int frontUnFocusedRes = -1;
    private int progressIconRes = -1;
    private int roundRectRes = -1;
    /**
     * 进度条背景
     */
    private Drawable backgroundDrawable;
    private Drawable frontFocusedDrawable;
    private Drawable frontUnFocusedDrawable;
    private Drawable progressIconDrawable;
    private Drawable progressIconFocusDrawable;
    private Drawable roundRectDrawable;
    private Rect rect;

    /// <刻>
    private long endBreakPoint = 0;

    /**
     * Marker positions in the same unit as current and max; 0 is the unset value and draws no
     * marker.
     */
    private long beginBreakPoint = 0;

    /**
     * current is clamped to [0, max] in setCurrent and again in onDraw; max == 0 makes onDraw
     * return early, before any division by max.
     */
    private long current = 0;
    private long max = 0;
    private int progressIconHeight;
    private int progressIconHeightFocus;
    private int progressHeight;
    /**
     * Width in pixels of each break-point marker, centred on its position.
     */
    private int progressReadyHeight = 8;

    private Drawable readyDrawable;

    private Rect bubbleRect;

    /**
     * Track top in pixels from the bg_height attribute; when 0, onDraw centres the track inside
     * the thumb band at the view's bottom instead.
     */
    private int mBgHeight;

    /**
     * Notified through onSeek on every D-pad step.
     */
    private BasePlayOperateListener dragCallback;

    public MPlayProgressBar(Context context) {
        this(context, null);
    }

    public MPlayProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPlayProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        setListener();
    }

    private void setListener() {
    }

    /********
     * <刻>画图
     *
     * @param canvas
     * @param width
     * @param point
     */
    private void drawBreakPoint(Canvas canvas, int width, long point) {
        // Reads rect as set earlier in the same onDraw, so it must only be called after the track
        // bounds are computed. x is width * point / max, and the marker is progressReadyHeight
        // wide around it, reaching past each track edge by a quarter of that width. Example: width
        // 1000, max 200000, point 50000 gives x 250; with width 8 the bounds are 246..254 and 2
        // pixels beyond each track edge.
        if (point == 0) {
            return;
        }
        float position = ((float) (width * point) / ((float) max));
        int right = (int) (position + (progressReadyHeight / 2)), left = (int) (position - (progressReadyHeight / 2));
        int marginPx = (Math.abs((right - left) / 2));
        readyDrawable.setBounds(left, rect.top - marginPx / 2, right, rect.bottom + marginPx / 2);
        readyDrawable.draw(canvas);
    }

    /**
     * Draws in this order: unplayed track right of the thumb, played part left of it, thumb, both
     * markers, then the bubble, its pointer and the time text. Later pieces paint over earlier
     * ones, so this order sets what is on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundRes == -1 ||
                frontFocusedRes == -1 ||
                max == 0) {
            return;
        }
        // Clamped again because setMax can lower max after current was set.
        if (current > max) {
            current = max;
        }
        // Formats current into the text shown in the bubble.
        refreshPlayTime();
        int width = getWidth();
        int height = getHeight();
        // Thumb centre in pixels; e.g. width 1000, current 30000 and max 120000 give 250.
        float thumbPos = (float) (width * current) / (float) max;

        rect.left = 0;
        if (mBgHeight != 0) {
            rect.top = mBgHeight;
        } else {
            // Centres the progressHeight-tall track inside the band of height
            // progressIconHeightFocus that ends at the view's bottom.
            rect.top = height - progressIconHeightFocus + ((progressIconHeightFocus - progressHeight) / 2);
        }
        rect.right = width;
        rect.bottom = rect.top + progressHeight;

        backgroundDrawable.setBounds(rect);
        // Thumb size depends on focus; half of it on each side of thumbPos gives the thumb span
        // from pro to padLeft.
        int dpx = isFocused() ? progressIconHeightFocus : progressIconHeight;
        float half = (dpx / 2);
        // Right edge of the thumb, kept within [dpx, width]; the unplayed track starts here so it
        // does not show under the thumb.
        int padLeft = (int) (thumbPos + half);
        if (padLeft > width) {
            padLeft = width;
        }
        if (padLeft < dpx) {
            padLeft = dpx;
        }
        canvas.save();
        // The clip limits the full-width track drawable to the part right of the thumb; save and
        // restore keep the clip off later draws.
        canvas.clipRect(padLeft, 0, width, height, Region.Op.INTERSECT);
        backgroundDrawable.draw(canvas);
        canvas.restore();

        // Left edge of the thumb, kept within [0, width - dpx]; the played part is drawn from 0 up
        // to here.
        int pro = (int) (thumbPos - half);

        if (pro < 0) {
            pro = 0;
        }
        int total = (width - dpx);
        if (pro > total) {
            pro = total;
        }

        if (isFocused()) {
            frontFocusedDrawable.setBounds(0, rect.top, pro, rect.bottom);
            frontFocusedDrawable.draw(canvas);
        } else {
            frontUnFocusedDrawable.setBounds(0, rect.top, pro, rect.bottom);
            frontUnFocusedDrawable.draw(canvas);
        }

        // Unfocused, the thumb box keeps the focused height but is lifted by half the difference
        // between the focused and unfocused heights.
        int heightDiff = progressIconHeightFocus - progressIconHeight;
        if (isFocused()) {
            progressIconFocusDrawable.setBounds(pro, height - progressIconHeightFocus, padLeft, height);
            progressIconFocusDrawable.draw(canvas);
        } else {
            progressIconDrawable.setBounds(
                    pro, height - progressIconHeightFocus - (heightDiff / 2),
                    padLeft, height - (heightDiff / 2)
            );
            progressIconDrawable.draw(canvas);
        }

        drawBreakPoint(canvas, width, beginBreakPoint);
        drawBreakPoint(canvas, width, endBreakPoint);

        // The bubble is drawn only after setShowBubble(true).
        if (!showBubble) {
            return;
        }
        // Bubble is centred at pro + progressIconHeightFocus / 2 and sits above the thumb band,
        // leaving room for the gap and the pointer; its left edge is not clamped to the view.
        bubbleRect.left = pro - (bubbleWidth - progressIconHeightFocus) / 2;
        bubbleRect.right = bubbleRect.left + bubbleWidth;
        bubbleRect.top = height - progressIconHeightFocus - bubbleMarginBottom - triangleHeight - bubbleHeight;
        bubbleRect.bottom = bubbleRect.top + bubbleHeight;
        roundRectDrawable.setBounds(bubbleRect);
        roundRectDrawable.draw(canvas);


        // Pointer and text x are kept at least half a focused thumb from either edge.
        if (thumbPos < progressIconHeightFocus / 2) {
            thumbPos = progressIconHeightFocus / 2;
        } else if (thumbPos > width - progressIconHeightFocus / 2) {
            thumbPos = width - progressIconHeightFocus / 2;
        }
        // Pointer triangle: base triangleBottomBoarder wide on the bubble's bottom edge, tip
        // triangleHeight below it at thumbPos.
        trianglePath.reset();
        trianglePath.moveTo(thumbPos - (triangleBottomBoarder / 2), bubbleRect.bottom);
        trianglePath.lineTo(thumbPos, bubbleRect.bottom + triangleHeight);
        trianglePath.lineTo(thumbPos + (triangleBottomBoarder / 2), bubbleRect.bottom);
        trianglePath.close();
        canvas.drawPath(trianglePath, bubblePaint);
        // Baseline that vertically centres the text in the bubble, using the font height measured
        // in init or setTextSize.
        float basey = bubbleRect.top + bubbleHeight / 2 + curTimeHeight / 2 - fontMetrics.bottom;
        // Centred using the width of "00:00:00" measured in init or setTextSize, not the width of the
        // current string.
        canvas.drawText(curTime, thumbPos - curTimeWidth / 2, basey, textPaint);

    }


    /**
     * Raised by D-pad seeking and lowered after release hands the position on; while raised,
     * setCurrent(long) is ignored. AtomicBoolean, so reads from other threads see the latest
     * value.
     */
    private AtomicBoolean isDrag = new AtomicBoolean(false);

    public boolean isDrag() {
        return isDrag.get();
    }

    private ProgressDragListener progressDragListener;

    /**
     * onProgress fires on every accepted setCurrent, including each D-pad step; onSeekTo fires
     * once per left or right key release with the final position.
     */
    public interface ProgressDragListener {
        void onProgress(long current, long max);

        void onSeekTo(long cur);
    }

    /**
     * The drag events under the names the controller covers use: onProgressDrag is the position
     * to seek to on release.
     */
    public interface OnProgressDragListener extends ProgressDragListener {
        void onProgressBack();

        void onProgressForward();

        void onProgressStop();

        void onProgressDrag(long progress);

        @Override
        default void onSeekTo(long cur) {
            onProgressDrag(cur);
        }
    }

    public void setProgressDrag(ProgressDragListener progressDragListener) {
        this.progressDragListener = progressDragListener;
    }


    /**
     * Bubble and pointer sizes in pixels from init; the path is reset and reused on each draw.
     */
    private int bubbleHeight;
    private int bubbleWidth;
    private Path trianglePath;
    private int bubbleMarginBottom;
    private int triangleBottomBoarder;

    private int triangleHeight;
    private boolean showBubble;

    /**
     * Both overrides replace the track drawable that onDraw uses, not the view's own background.
     */
    @Override
    public void setBackground(Drawable background) {
        this.backgroundDrawable = background;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        this.backgroundDrawable = background;
    }

    /**
     * Runs from the constructor: reads three drawable ids and bg_height, falls back to built-in
     * drawables, loads every drawable, converts the base sizes to pixels, and prepares the bubble
     * paint and the text measurements that onDraw relies on.
     */
    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayProgressBar);
            try {
                backgroundRes = a.getResourceId(R.styleable.PlayProgressBar_third_video_bottom_background, R.drawable.shape_progress_play_back);
                frontFocusedRes = a.getResourceId(R.styleable.PlayProgressBar_third_video_cover_background_focused, R.drawable.shape_progress_play_front_focused);
                frontUnFocusedRes = a.getResourceId(R.styleable.PlayProgressBar_third_video_cover_background_unFocused, R.drawable.shape_progress_play_front_unfocused);
                // Read with getInteger, not as a dimension, so the value is used as pixels without
                // conversion.
                mBgHeight = a.getInteger(R.styleable.PlayProgressBar_bg_height, ResourceUtils2.getDimensionPx(getContext(), ICON_HEIGHT));

            } finally {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                a.recycle();
            }
        }
        // progressIconRes and roundRectRes are not read from attributes, so these defaults apply.
        if (-1 == progressIconRes) {
            progressIconRes = R.drawable.shape_progress_play_icon;
        }
        if (-1 == roundRectRes) {
            roundRectRes = R.drawable.shape_progress_play_bubble;
        }
        backgroundDrawable = ContextCompat.getDrawable(getContext(), backgroundRes == -1 ? R.drawable.shape_progress_play_back : backgroundRes);
        frontFocusedDrawable = ContextCompat.getDrawable(getContext(), frontFocusedRes == -1 ? R.drawable.shape_progress_play_front_focused : frontFocusedRes);
        frontUnFocusedDrawable = ContextCompat.getDrawable(getContext(), frontUnFocusedRes == -1 ? R.drawable.shape_progress_play_front_unfocused : frontUnFocusedRes);
        readyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_progress_read_icon);
        progressIconDrawable = ContextCompat.getDrawable(getContext(), progressIconRes);
        progressIconFocusDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_progress_play_icon_focus);
        roundRectDrawable = ContextCompat.getDrawable(getContext(), roundRectRes);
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
        // Both gradient stops use the same color, so the pointer fills with that single color.
        LinearGradient linearGradient = new LinearGradient(bubbleRect.left, bubbleRect.top, bubbleRect.right, bubbleRect.bottom, ContextCompat.getColor(getContext(), R.color.color_primaryvariant), ContextCompat.getColor(getContext(), R.color.color_primaryvariant), Shader.TileMode.CLAMP);
        bubblePaint.setShader(linearGradient);
        trianglePath = new Path();
        // Shown until onDraw first formats current; its measured width is also what centres the
        // text.
        curTime = "00:00:00";
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.white));
        // Initial text size. A later setTextSize updates this paint and the measurements.
        textPaint.setTextSize(textSize);
        fontMetrics = textPaint.getFontMetrics();
        curTimeWidth = textPaint.measureText(curTime);
        curTimeHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Left and right consume the key and move one seekInterval per event, auto-repeats included.
     * On the first press (repeat count 0), onLeftKeyDown or onRightKeyDown returning true sends
     * the key to View's default handling without seeking.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (event.getRepeatCount() == 0) {
                if (onLeftKeyDown()) {
                    return super.onKeyDown(keyCode, event);
                }
            }
            seekToForward(false); // rewind
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getRepeatCount() == 0) {
                if (onRightKeyDown()) {
                    return super.onKeyDown(keyCode, event);
                }
            }
            seekToForward(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Release ends the seek: resets interceptorCount, posts the release event through
        // RxBusHelper, then reports the position through onSeekTo and lowers the drag flag.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            interceptorCount = 0;
            RxBusHelper.sendMusicSeekBarDragRelease();
            seekToProgressBarPosition();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private long seekInterval;

    /**
     * Raises the drag flag before stepping, so the step goes through setCurrent with wareho 1
     * while outside updates are blocked; setCurrent clamps the result to [0, max].
     */
    private void seekToForward(boolean forward) {
        Logger.debug("seekToForward", (forward + "-----seekInterval--->" + seekInterval));
        isDrag.set(true);
        long current = getCurrent();
        setCurrent(1, forward ? current + seekInterval : current - seekInterval);
        if (dragCallback != null) {
            dragCallback.onSeek();
        }
    }

    /**
     * The flag is lowered only after onSeekTo has received the position, so outside updates resume
     * after the seek is reported.
     */
    private void seekToProgressBarPosition() {
        if (null != progressDragListener) {
            progressDragListener.onSeekTo(getCurrent());
        }
        isDrag.set(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getProperSize(defaultWidth, widthMeasureSpec);
        int height = getProperSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Uses the parent's size only in EXACTLY mode; for AT_MOST and UNSPECIFIED the fixed default
     * is returned, even above an AT_MOST limit.
     */
    private int getProperSize(int defValue, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
        }
        return defValue;
    }

    public void setMax(long max) {
        this.max = max;
        // One step is max / 1000 * 6 with integer division first: max 300000 gives 1800, and any
        // max below 1000 gives 0.
        seekInterval = (getMax() / 1000) * 6;
    }

    public void setShowBubble(boolean showBubble) {
        this.showBubble = showBubble;
    }

    public void setBeginBreakPoint(long beginBreakPoint) {
        this.beginBreakPoint = beginBreakPoint;
    }

    public void setEndBreakPoint(long endBreakPoint) {
        this.endBreakPoint = endBreakPoint;
    }

    public void setCurrent(long current) {
        setCurrent(0, current);
    }

    /**
     * wareho 0 marks outside updates, any other value the D-pad path. An accepted value is clamped
     * to [0, max], stored, redrawn and passed to onProgress in its clamped form.
     */
    public void setCurrent(int wareho, long current) {
        // Updates from outside (wareho == 0) are ignored while the user is seeking
        if (isDrag.get() && wareho == 0) {
            return;
        }
        if (current > max) {
            current = max;
        }
        if (current < 0) {
            current = 0;
        }

        this.current = current;
        invalidate();
        if (null != progressDragListener) {
            progressDragListener.onProgress(current, max);
        }
    }

    /**
     * Called from onDraw, so the text always matches the current being drawn.
     */
    private void refreshPlayTime() {
        this.curTime = TimeUtils.formatDurationShort(current);
    }

    /**
     * Returning true on a first press hands the key to View's default handling instead of seeking;
     * both return false, so by default every left or right press seeks.
     */
    public boolean onLeftKeyDown() {
        return false;
    }

    public boolean onRightKeyDown() {
        return false;
    }

    public long getCurrent() {
        return current;
    }

    public long getMax() {
        return max;
    }

    public void setFrontFocusedDrawable(Drawable frontFocusedDrawable) {
        this.frontFocusedDrawable = frontFocusedDrawable;
    }

    public void setHideFunc(BasePlayOperateListener dragCallback) {
        this.dragCallback = dragCallback;
    }

    /**
     * Re-measures the font metrics and the reference width so onDraw centres text at the new size,
     * then redraws.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        fontMetrics = textPaint.getFontMetrics();
        curTimeWidth = textPaint.measureText("00:00:00");
        curTimeHeight = fontMetrics.descent - fontMetrics.ascent;
        invalidate();
    }

    /**
     * These size setters take effect at the next draw; neither calls invalidate.
     */
    public MPlayProgressBar setProgressIconHeightFocus(int progressHeight) {
        this.progressIconHeightFocus = progressHeight;
        return this;
    }

    public MPlayProgressBar setProgressHeight(int progressHeight) {
        this.progressHeight = progressHeight;
        return this;
    }

    public int getProgressIconHeight() {
        return progressIconHeight;
    }

    public void setProgressIconHeight(int progressIconHeight) {
        this.progressIconHeight = progressIconHeight;
    }

    /**
     * Reset to 0 on each left or right key release; otherwise read and written only through its
     * getter and setter.
     */
    private int interceptorCount = 3;

    public int getInterceptorCount() {
        return interceptorCount;
    }

    public void setInterceptorCount(int interceptorCount) {
        this.interceptorCount = interceptorCount;
    }
}
