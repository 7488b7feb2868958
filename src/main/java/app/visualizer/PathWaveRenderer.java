/*
 * Draws each channel's wave as an open line through the sample tops, with the left channel from
 * the bottom-left corner and the right channel mirrored from the bottom-right. Both paints are set
 * to width 4.
 */
package app.visualizer;

import android.graphics.Canvas;
import android.graphics.Path;

public class PathWaveRenderer extends BaseWaveRenderer {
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
        // The reused paths are cleared each frame.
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
        // moveTo only moves the pen, so no closing segment is drawn and the outline stays open.
        leftPath.moveTo(viewWidth, viewHeight);
        rightPath.moveTo(0, viewHeight);
        canvas.drawPath(leftPath, primaryPaint);
        canvas.drawPath(rightPath, secondaryPaint);

    }

    @Override
    public void initAnalyzer() {
        super.initAnalyzer();
        secondaryPaint.setStrokeWidth(4);
        primaryPaint.setStrokeWidth(4);
    }
}
