/*
 * Fills the area under each channel's wave. The left shape starts at the bottom-left corner and
 * the right shape is mirrored from the bottom-right. Both trace the sample tops stepSize apart and
 * close along the bottom edge.
 */
package app.visualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class FilledWaveRenderer extends BaseWaveRenderer {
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
        // The paths are reused fields, so they are reset every frame before new points are added.
        leftPath.reset();
        rightPath.reset();
        leftPath.moveTo(0, viewHeight);
        rightPath.moveTo(viewWidth, viewHeight);

        for (int i = 10; i < 130; i++) {
            leftPath.lineTo(pointX, computeTop(viewHeight, i));
            rightPath.lineTo(viewWidth - pointX, computeBottom(viewHeight, i));
            pointX = pointX + stepSize;
            if (pointX >= viewWidth) {
                break;
            }
        }
        leftPath.lineTo(viewWidth, viewHeight);
        rightPath.lineTo(0, viewHeight);
        leftPath.close();
        rightPath.close();

        canvas.drawPath(leftPath, primaryPaint);
        canvas.drawPath(rightPath, secondaryPaint);

    }

    @Override
    public void initAnalyzer() {
        // Switches both paints to FILL so that drawPath paints the closed areas instead of their
        // outlines.
        super.initAnalyzer();
        secondaryPaint.setStrokeWidth(4);
        secondaryPaint.setStyle(Paint.Style.FILL);
        primaryPaint.setStrokeWidth(3);
        primaryPaint.setStyle(Paint.Style.FILL);
    }
}
