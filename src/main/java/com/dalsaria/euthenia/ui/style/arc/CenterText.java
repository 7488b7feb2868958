/*
 * Draws the countdown number at the centre of an ArcProgress, in textColor and at the text size
 * given in dp. The displayed value comes from the progress together with BaseAdView.getIndex().
 */
package com.dalsaria.euthenia.ui.style.arc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dalsaria.euthenia.ui.view.BaseAdView;
import com.dalsaria.euthenia.util.EutheniaUtil;

/**
 * @description 圆形进度条（或者环形）中间的倒计时文字
 */
public class CenterText implements ArcProgress.ICenterDraw {

    /**
     * 文字颜色
     */
    public int textColor = ArcProgress.DEFAULT_UNM_PROGRESS_COLOR;

    @Override
    public void draw(Canvas canvas, RectF rectF, float centerX, float centerY, float boundaryWidth, int progress,int textSize) {
        Paint innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setStrokeWidth(boundaryWidth);
        innerCirclePaint.setTextSize(EutheniaUtil.dp2px(textSize));
        innerCirclePaint.setColor(textColor);
        // Because one is added after rounding, a progress of 0 still shows 1.
        String strText = String.valueOf(Math.round(progress / BaseAdView.getIndex()) + 1);
        float textWidth = innerCirclePaint.measureText(strText);

        // The ascent is negative and the descent positive, so subtracting their mean centres the
        // glyphs on centerY. For example, ascent -30 and descent 8 put the baseline 11 px below
        // the centre.
        float textY = centerY - (innerCirclePaint.descent() + innerCirclePaint.ascent()) / 2;

        // Shifting left by half the measured width centres the text horizontally.
        canvas.drawText(strText, centerX - (textWidth / 2), textY, innerCirclePaint);

    }
}
