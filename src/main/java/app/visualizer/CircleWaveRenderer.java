/*
 * Draws a ring of 120 radial spokes from left channel samples 10 to 129, one every 3 degrees
 * starting at the top, so they cover the full circle. The ring radius is half the view width minus
 * RADIUS, so the width alone sets its size. The view size is read on the first draw and then kept.
 */
package app.visualizer;

import android.graphics.Canvas;

public class CircleWaveRenderer extends BaseWaveRenderer {
    public static final int RADIUS = 40;

    @Override
    public void draw(Canvas canvas) {
        if (viewWidth == 0) {
            viewWidth = waveView.getWidth();
        }
        if (viewHeight == 0) {
            viewHeight = waveView.getHeight();
        }
        int centerX = viewWidth >> 1;
        int centerY = viewHeight >> 1;
        float degrees = -90;
        float baseRadius = centerX - RADIUS;
        for (int i = 10; i < 130; i++) {
            float offSet = computeOffset(baseRadius, i);

            double radians = (float) Math.toRadians(degrees);
            float startX = (float) (centerX + baseRadius * Math.cos(radians));
            float startY = (float) (centerY + baseRadius * Math.sin(radians));
            float stopX = (float) (centerX + offSet * Math.cos(radians));
            float stopY = (float) (centerY + offSet * Math.sin(radians));
            canvas.drawLine(startX, startY, stopX, stopY, primaryPaint);

            degrees += 3;
            if (degrees >= 360) {
                break;
            }
        }
    }

    @Override
    public void initAnalyzer() {
        super.initAnalyzer();
        primaryPaint.setStrokeWidth(6);
    }

    /**
     * @param baseRadius 基础半径
     * @param i          频谱数据索引
     * @return 该数据在圆环上的位置
     */
    public final float computeOffset(float baseRadius, int i) {
        float base = baseRadius + 1;
        // Spoke length is sample / 127 * 2.5 * RADIUS, capped at RADIUS: a sample of 25 gives
        // about 19.7 pixels, and anything from about 51 up gives the full 40.
        float offSet = Math.min((((float) analyzer.getLeftData()[i] / 127)) * RADIUS * 2.5f, RADIUS);

        return base + offSet;
    }
}
