// Replacement for the music SDK's scrolling lyric view (com.zaltatro.framework.lyric2, the SDK
// vendor's lyric library, not in the tree). Holds a LyricData, picks the row being sung for the
// play position, and draws the rows on a Canvas with that row centred, larger and highlighted.
// Long rows wrap; with Language.Translation a row's translation is drawn under it.
package com.zaltatro.framework.lyric2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.loader.language.Language;

import java.util.ArrayList;
import java.util.List;

public class NewLyricView extends View implements ILyricView {

    /** Told each time the view gets new lyric data (possibly off the main thread). */
    public interface OnLyricDataLoadListener {
        void onLyricDataLoad(LyricData lyricData);
    }

    /** How long a slid lyric stays where the finger left it before going back to the sung row. */
    private static final long SLIDE_RESET_MS = 2000L;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private volatile LyricData lyricData;
    private volatile long playTime;
    private int currentIndex = -1;
    private OnLyricDataLoadListener onLyricDataLoadListener;
    private Language language = Language.Origin;
    private String defaultMsg = "";
    private boolean canSlide;
    /** 0 left, 1 centre, 2 right. */
    private int alignMode = 1;
    private float textSize = 40f;
    private float highLightTextZoom = 1f;
    private float rowMargin = 32f;
    private float breakFactor = 1f;
    private int textColor = 0x4DFFFFFF;
    private int highLightTextColor = 0xFFFFFFFF;
    private Typeface font;

    /** Wrapped pieces of each row (translation pieces follow), built for one width and size. */
    private List<List<String>> rowPieces;
    private LyricData piecesData;
    private int piecesWidth = -1;
    private float slideOffset;
    private float lastTouchY;
    private final Runnable slideReset = () -> {
        slideOffset = 0f;
        invalidate();
    };

    public NewLyricView(Context context) {
        this(context, null);
    }

    public NewLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLyricData(LyricData lyricData) {
        this.lyricData = lyricData;
        rowPieces = null;
        OnLyricDataLoadListener listener = onLyricDataLoadListener;
        if (listener != null && lyricData != null) {
            listener.onLyricDataLoad(lyricData);
        }
        postInvalidate();
    }

    public LyricData getLyricData() {
        return lyricData;
    }

    @Override
    public void syncLyric(long timeMs) {
        playTime = timeMs;
        LyricData data = lyricData;
        int index = data == null ? -1 : data.indexAt(timeMs);
        if (index != currentIndex) {
            currentIndex = index;
            postInvalidate();
        }
    }

    public void setOnLyricDataLoadListener(OnLyricDataLoadListener listener) {
        this.onLyricDataLoadListener = listener;
    }

    public void setLanguage(Language language) {
        this.language = language == null ? Language.Origin : language;
        rowPieces = null;
        postInvalidate();
    }

    public void setDefaultMsg(String defaultMsg) {
        this.defaultMsg = defaultMsg == null ? "" : defaultMsg;
        postInvalidate();
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    public void setLyricAlignMode(int alignMode) {
        this.alignMode = alignMode;
        postInvalidate();
    }

    public void setLyricFont(Typeface font) {
        this.font = font;
        rowPieces = null;
        postInvalidate();
    }

    public void setLyricTextSize(float textSize) {
        this.textSize = textSize;
        rowPieces = null;
        postInvalidate();
    }

    public void setLyricTextColor(int color) {
        this.textColor = color;
        postInvalidate();
    }

    public void setLyricHighLightTextColor(int color) {
        this.highLightTextColor = color;
        postInvalidate();
    }

    public void setLyricHighLightTextZoom(float zoom) {
        this.highLightTextZoom = zoom;
        postInvalidate();
    }

    public void setLyricRowMargin(float rowMargin) {
        this.rowMargin = rowMargin;
        postInvalidate();
    }

    /** Share of the view's width a row may use before it wraps (1 = the whole width). */
    public void setLyricBreakFactor(float breakFactor) {
        this.breakFactor = breakFactor;
        rowPieces = null;
        postInvalidate();
    }

    /** Lays the rows out again with the current settings and redraws. */
    public void refresh() {
        rowPieces = null;
        LyricData data = lyricData;
        currentIndex = data == null ? -1 : data.indexAt(playTime);
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rowPieces = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSlide || lyricData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(slideReset);
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                slideOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                postDelayed(slideReset, SLIDE_RESET_MS);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slideReset);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (contentWidth <= 0 || getHeight() <= 0) {
            return;
        }
        paint.setTypeface(font);
        float x = alignX(contentWidth);
        LyricData data = lyricData;
        if (data == null || data.getRowCount() == 0) {
            if (!TextUtils.isEmpty(defaultMsg)) {
                paint.setTextSize(textSize);
                paint.setColor(highLightTextColor);
                float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
                canvas.drawText(defaultMsg, x, y, paint);
            }
            return;
        }
        List<List<String>> pieces = piecesFor(data, contentWidth);
        int current = data.indexAt(playTime);
        currentIndex = current;
        int anchor = Math.max(current, 0);

        // Heights of the rows, the sung one at its zoomed size.
        float[] heights = new float[pieces.size()];
        for (int i = 0; i < heights.length; i++) {
            paint.setTextSize(i == current ? textSize * highLightTextZoom : textSize);
            heights[i] = pieces.get(i).size() * paint.getFontSpacing();
        }
        // Top of the anchor row so that its middle sits in the middle of the view.
        float top = getHeight() / 2f - heights[anchor] / 2f + slideOffset;
        for (int i = anchor - 1; i >= 0; i--) {
            top -= heights[i] + rowMargin;
        }
        for (int i = 0; i < heights.length; i++) {
            if (top > getHeight()) {
                break;
            }
            if (top + heights[i] >= 0) {
                drawRow(canvas, pieces.get(i), x, top, i == current);
            }
            top += heights[i] + rowMargin;
        }
    }

    private void drawRow(Canvas canvas, List<String> lines, float x, float top, boolean highlight) {
        paint.setTextSize(highlight ? textSize * highLightTextZoom : textSize);
        paint.setColor(highlight ? highLightTextColor : textColor);
        float spacing = paint.getFontSpacing();
        float baseline = top - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, x, baseline, paint);
            baseline += spacing;
        }
    }

    private float alignX(int contentWidth) {
        switch (alignMode) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                return getPaddingLeft();
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                return getPaddingLeft() + contentWidth;
            default:
                paint.setTextAlign(Paint.Align.CENTER);
                return getPaddingLeft() + contentWidth / 2f;
        }
    }

    private List<List<String>> piecesFor(LyricData data, int contentWidth) {
        if (rowPieces != null && piecesData == data && piecesWidth == contentWidth) {
            return rowPieces;
        }
        // Wrapped at the zoomed size so the sung row fits as well.
        paint.setTextSize(textSize * Math.max(1f, highLightTextZoom));
        float maxWidth = Math.max(1f, contentWidth * breakFactor);
        List<List<String>> result = new ArrayList<>();
        for (int i = 0; i < data.getRowCount(); i++) {
            List<String> lines = new ArrayList<>();
            wrap(data.getRow(i), maxWidth, lines);
            if (language == Language.Translation) {
                String translation = data.getTranslation(i);
                if (!TextUtils.isEmpty(translation)) {
                    wrap(translation, maxWidth, lines);
                }
            }
            if (lines.isEmpty()) {
                lines.add("");
            }
            result.add(lines);
        }
        rowPieces = result;
        piecesData = data;
        piecesWidth = contentWidth;
        return result;
    }

    private void wrap(String text, float maxWidth, List<String> out) {
        if (text == null) {
            return;
        }
        String rest = text.trim();
        while (!rest.isEmpty()) {
            int count = paint.breakText(rest, true, maxWidth, null);
            if (count <= 0) {
                count = 1;
            }
            out.add(rest.substring(0, count));
            rest = rest.substring(count).trim();
        }
    }
}
