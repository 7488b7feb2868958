/*
 * Draws a playback progress row: elapsed time at the left edge, remaining time with a leading
 * minus at the right edge, and a horizontal bar between them. updateCurTime stores both times and
 * invalidates. onDraw then formats the labels and splits the bar by the ratio of the two times.
 * Bar positions and the text baseline come from onSizeChanged, so they are only meaningful once it
 * has run.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FontManager;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.TimeUtils;

/**
 * 海听播放进度
 */
public class MusicSeaProgress extends View {

    /**
     * Passed through ResourceUtils2.dimenToPx to get the pixel text size.
     */
    private int textSp = 24;
    private int mWidth;
    private int mHeight;
    /**
     * Gap between each time label's slot and the nearest end of the bar.
     */
    private int margin;
    private int barPaintWidth;
    private int lightColor, textColor, startColor, grayColor;
    private Paint barPaint;
    private Paint textPaint;
    private String curTimeStr;
    private String leftTimeStr;
    private Paint.FontMetrics fontMetrics;
    private float textHeight;
    private float textWidth, textWidth2;
    private float textY;
    private long curTime;
    private long totalTime;

    public MusicSeaProgress(Context context) {
        this(context, null);
    }

    public MusicSeaProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSeaProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        margin = ResourceUtils2.dimenToPx(16);
        barPaintWidth = ResourceUtils2.dimenToPx(4);
        lightColor = ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a60);
        textColor = ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a38);
        startColor = ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a00);
        grayColor = ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10);

        initView(context);
    }

    private void initView(Context context) {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeWidth(barPaintWidth);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ResourceUtils2.dimenToPx(textSp));
        textPaint.setTypeface(FontManager.getRegularTypeface(context));

        fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.descent - fontMetrics.ascent;

        // The measured widths of "00:00" and "-00:00" fix the label slots, so the bar ends stay
        // put whatever digits are shown.
        textWidth = textPaint.measureText("00:00");
        textWidth2 = textPaint.measureText("-00:00");

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTime(canvas);
        drawBar(canvas);

    }


    private void drawBar(Canvas canvas) {
        float curY = 0.5f * mHeight;
        float fromX = textWidth + margin;
        float toX = mWidth - textWidth2 - margin;
        float curX;
        // When either time is zero the whole bar is drawn gray; this branch also keeps the
        // division below from having a zero total.
        if (curTime == 0 || totalTime == 0) {
            barPaint.setColor(grayColor);
            canvas.drawLine(fromX, curY, toX, curY, barPaint);
        } else {
            // Example: fromX 100, toX 500, curTime 30000 of 120000 gives 100 + 400 * 0.25 = 200.
            curX = fromX + (toX - fromX) * (1.0f * curTime / totalTime);

            int[] colors = {startColor, lightColor};
            // The gradient runs from x=0 to curX, fading from startColor into lightColor; CLAMP
            // keeps lightColor for anything past curX.
            Shader mShader = new LinearGradient(0, 0, curX, 0, colors, null, Shader.TileMode.CLAMP);

            // reset clears the stroke width along with the colour, so the width is set again
            // before drawing.
            barPaint.reset();
            barPaint.setAntiAlias(true);
            barPaint.setStrokeWidth(barPaintWidth);
            barPaint.setShader(mShader);
            barPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(fromX, curY, curX, curY, barPaint);

            // Without clearing the shader, the gray colour would be ignored for the rest of the
            // bar.
            barPaint.setShader(null);
            barPaint.setColor(grayColor);
            // The round cap reaches half a stroke width past curX, so starting the gray part one
            // stroke width along leaves a small gap after the cap.
            canvas.drawLine(curX + barPaintWidth, curY, toX, curY, barPaint);

        }
    }

    private void drawTime(Canvas canvas) {
        curTimeStr = TimeUtils.formatDurationShort(curTime);
        leftTimeStr = "-" + TimeUtils.formatDurationShort(totalTime - curTime);
        canvas.drawText(curTimeStr, 0, textY, textPaint);
        // The remaining time with a leading minus, placed at mWidth minus the "-00:00" width, so
        // it shares the right-hand slot the bar leaves free.
        canvas.drawText(leftTimeStr, mWidth - textWidth2, textY, textPaint);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Centres the text vertically. Example: height 100, textHeight 30, bottom 8 gives (100 +
        // 30) * 0.5 - 8 = 57.
        textY = (mHeight + textHeight) * 0.5f - fontMetrics.bottom;
    }

    /**
     * Only stores the values and schedules a redraw; labels and bar are recomputed from them in
     * onDraw.
     */
    public void updateCurTime(long curTime, long totalTime) {
        this.curTime = curTime;
        this.totalTime = totalTime;
        invalidate();
    }
}
