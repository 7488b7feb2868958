// Replacement for the music SDK's karaoke lyric view (com.zaltatro.ultimatetv.widgets.lyric, part
// of the SDK vendor's lyric widgets that are not in the tree). Shows two rows in turn, top left
// and bottom right: the row being sung fills with the front colour as its time runs, the other
// slot shows the next row. Text may get a shadow and an outline.
package com.zaltatro.ultimatetv.widgets.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;

public class MvLyricView extends View implements ILyricView {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private volatile LyricData lyricData;
    private volatile long playTime;
    private float textSize = 48f;
    private String defaultMsg = "";
    private boolean shadowLayer;
    private int shadowColor = Color.BLACK;
    private boolean textBorder;
    private int borderColor = Color.BLACK;
    private int backColor = Color.WHITE;
    private int frontColor = 0xFF22C3FF;

    public MvLyricView(Context context) {
        this(context, null);
    }

    public MvLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MvLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLyricData(LyricData lyricData) {
        this.lyricData = lyricData;
        postInvalidate();
    }

    @Override
    public void syncLyric(long timeMs) {
        playTime = timeMs;
        postInvalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        postInvalidate();
    }

    public void setDefaultMsg(String defaultMsg) {
        this.defaultMsg = defaultMsg == null ? "" : defaultMsg;
        postInvalidate();
    }

    public void setShadowLayer(boolean shadowLayer) {
        this.shadowLayer = shadowLayer;
        postInvalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        postInvalidate();
    }

    public void setTextBorder(boolean textBorder) {
        this.textBorder = textBorder;
        postInvalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        postInvalidate();
    }

    /** Colour of the part of a row already sung. */
    public void setFrontColor(int frontColor) {
        this.frontColor = frontColor;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = paint.getFontSpacing();
        float topBaseline = getHeight() / 2f - lineHeight * 0.2f;
        float bottomBaseline = topBaseline + lineHeight * 1.2f;
        LyricData data = lyricData;
        if (data == null || data.getRowCount() == 0) {
            if (!TextUtils.isEmpty(defaultMsg)) {
                float x = (getWidth() - paint.measureText(defaultMsg)) / 2f;
                drawText(canvas, defaultMsg, x, topBaseline, 0f);
            }
            return;
        }
        long time = playTime;
        int current = data.indexAt(time);
        int sung = Math.max(current, 0);
        float progress = current < 0 ? 0f : rowProgress(data, current, time);
        // Even rows sit in the top slot, odd rows in the bottom one; the other slot shows the row
        // that follows.
        String sungRow = data.getRow(sung);
        String nextRow = sung + 1 < data.getRowCount() ? data.getRow(sung + 1) : null;
        boolean sungOnTop = sung % 2 == 0;
        String top = sungOnTop ? sungRow : nextRow;
        String bottom = sungOnTop ? nextRow : sungRow;
        if (top != null) {
            drawText(canvas, top, getPaddingLeft(), topBaseline, sungOnTop ? progress : 0f);
        }
        if (bottom != null) {
            float x = getWidth() - getPaddingRight() - paint.measureText(bottom);
            drawText(canvas, bottom, Math.max(getPaddingLeft(), x), bottomBaseline, sungOnTop ? 0f : progress);
        }
    }

    private static float rowProgress(LyricData data, int index, long time) {
        long start = data.getStartTimes()[index];
        long end = data.getRowEnd(index);
        if (end <= start) {
            return 1f;
        }
        return Math.max(0f, Math.min(1f, (time - start) / (float) (end - start)));
    }

    /** Draws text with the back colour, then its first `progress` share again in the front colour. */
    private void drawText(Canvas canvas, String text, float x, float baseline, float progress) {
        if (textBorder) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, textSize / 16f));
            paint.setColor(borderColor);
            paint.clearShadowLayer();
            canvas.drawText(text, x, baseline, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (shadowLayer) {
            paint.setShadowLayer(textSize / 12f, 0f, 0f, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        paint.setColor(backColor);
        canvas.drawText(text, x, baseline, paint);
        if (progress > 0f) {
            paint.clearShadowLayer();
            float width = paint.measureText(text);
            canvas.save();
            canvas.clipRect(x, baseline + paint.ascent(), x + width * progress, baseline + paint.descent());
            paint.setColor(frontColor);
            canvas.drawText(text, x, baseline, paint);
            canvas.restore();
        }
    }
}
