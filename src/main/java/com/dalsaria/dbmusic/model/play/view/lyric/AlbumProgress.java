/*
 * Draws a playback bar with the elapsed time on the left and the remaining time, prefixed with a
 * minus, on the right. updateCurTime stores the two times and triggers a redraw. onSizeChanged
 * stores the view size and works out the text baseline. Label widths are measured once from fixed
 * "00:00" and "-00:00" strings, so the bar keeps the same ends whatever the times are.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FontManager;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.TimeUtils;

/**
 * 听专辑-进度条
 */
public class AlbumProgress extends View {

    private long totalTime;
    private long curTime;

    private Paint barPaint;
    private Paint textPaint;
    private Paint.FontMetrics fontMetrics;
    private float textWidth;
    private float textWidth2; // -00:00
    private String curTimeStr;
    private String leftTimeStr;
    /**
     * Baseline shared by both labels; it is set in onSizeChanged.
     */
    private float textY;
    private float textHeight;
    private int textSp = 24;
    private int margin = ResourceUtils2.adaptSize(16);  // 左右间隙
    private int mWidth;
    private int mHeight;

    private int barPaintWidth = ResourceUtils2.adaptSize(4);

    /** 进度条色值，已播放、未播放 */
    private int lightColor = ResourceUtils2.getColor(R.color.color_FFFFFF_a80);
    private int grayColor = ResourceUtils2.getColor(R.color.color_FFFFFF_a20);

    public AlbumProgress(Context context) {
        this(context, null);
    }

    public AlbumProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeWidth(barPaintWidth);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(lightColor);
        textPaint.setTextSize(ResourceUtils2.adaptSize(textSp));
        textPaint.setTypeface(FontManager.getRegularTypeface(context));
        fontMetrics = textPaint.getFontMetrics();
        // Height used to center the text vertically.
        textHeight = fontMetrics.descent - fontMetrics.ascent;
        // 00:00  -00：00 静态文本
        textWidth = textPaint.measureText("00:00");
        textWidth2 = textPaint.measureText("-00:00");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTime(canvas);
        drawBar(canvas);
    }

    /** 绘制 已播放 未播放 进度条 */
    private void drawBar(Canvas canvas) {
        // The bar runs along the vertical middle of the view.
        float astrain = mHeight * 0.5f;
        float start = margin + textWidth;
        float end = mWidth - margin - textWidth2;  // 进度区间

        // When either time is 0, the whole bar is drawn gray, and no division by totalTime takes
        // place. Example: with start 100, end 500, curTime 30 and totalTime 120, left = 100 + 400
        // × 0.25 = 200.
        if (curTime != 0 && totalTime != 0) {
            float left = start + (end - start) * (curTime * 1f / totalTime);  // 当前进度位置
            barPaint.setColor(lightColor);
            canvas.drawLine(start, astrain, left, astrain, barPaint);
            // Short vertical tick that spans 5 px above and below the bar, at the current
            // position.
            canvas.drawLine(left, astrain - 5, left, astrain + 5, barPaint);  // 进度位置竖线
            barPaint.setColor(grayColor);
            // The gray part begins one stroke width after the tick.
            canvas.drawLine(left + barPaintWidth, astrain, end, astrain, barPaint);
        } else {
            barPaint.setColor(grayColor);
            canvas.drawLine(start, astrain, end, astrain, barPaint);
        }
    }

    private void drawTime(Canvas canvas) {
        curTimeStr = TimeUtils.formatDurationShort(curTime);
        leftTimeStr = "-" + TimeUtils.formatDurationShort(totalTime - curTime);
        // The left label starts at x = 0, while the bar starts at margin + textWidth, so margin is
        // the gap between label and bar.
        canvas.drawText(curTimeStr, 0, textY, textPaint);
        // The right label shows the remaining time with a leading minus, placed at the width reserved by
        // textWidth2.
        canvas.drawText(leftTimeStr, mWidth - textWidth2, textY, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        //居中绘制文字
        textY = (h + textHeight) * 0.5f - fontMetrics.bottom;
    }

    /**
     * Both times are replaced together, so the fraction drawn always uses a matching pair.
     */
    public void updateCurTime(long curTime, long totalTime) {
        this.curTime = curTime;
        this.totalTime = totalTime;
        invalidate();
    }
}
