/*
 * Combines bars and outlines. For each sample it draws a bar and adds a point to that channel's
 * open path, then draws both paths over the bars. Every bar uses primaryPaint; only the right
 * outline uses secondaryPaint.
 */
package app.visualizer;

import android.graphics.Canvas;
import android.graphics.Path;

public class StrokeWaveRenderer extends BaseWaveRenderer {
    /**
     * Applied to both paints in initAnalyzer, so changing it later has no effect until that runs
     * again.
     */
    public float strokeWidth = 4f;
    public Path leftPath = new Path();
    public Path rightPath = new Path();

    @Override
    public void draw(Canvas canvas) {
        if (viewWidth == 0) {
            viewWidth = waveView.getWidth();
        }
        if (viewHeight == 0) {
            viewHeight = waveView.getHeight();
        }
        float pointX = stepSize;
        leftPath.reset();
        rightPath.reset();
        leftPath.moveTo(0, viewHeight);
        rightPath.moveTo(viewWidth, viewHeight);

        for (int i = 10; i < 130; i++) {
            leftPath.lineTo(pointX, computeTop(viewHeight, i));

            canvas.drawLine(pointX, viewHeight, pointX, computeTop(viewHeight, i), primaryPaint);

            rightPath.lineTo(viewWidth - pointX, computeBottom(viewHeight, i));
            canvas.drawLine(viewWidth - pointX, viewHeight, viewWidth - pointX, computeBottom(viewHeight, i), primaryPaint);
            pointX = pointX + stepSize;
            if (pointX >= viewWidth) {
                break;
            }
        }
        // These only move the pen, which leaves both outlines open.
        leftPath.moveTo(viewWidth, viewHeight);
        rightPath.moveTo(0, viewHeight);
        canvas.drawPath(leftPath, primaryPaint);
        canvas.drawPath(rightPath, secondaryPaint);

    }

    @Override
    public void initAnalyzer() {
        super.initAnalyzer();
        secondaryPaint.setStrokeWidth(strokeWidth);
        primaryPaint.setStrokeWidth(strokeWidth);
    }
}
