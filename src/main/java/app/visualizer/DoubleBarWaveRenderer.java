/*
 * Draws one vertical bar per sample for both channels, the left from the left edge and the right
 * mirrored from the right edge, spaced stepSize apart. With width 1080 and step 16, the loop stops
 * after 67 bars per channel.
 */
package app.visualizer;

import android.graphics.Canvas;

public class DoubleBarWaveRenderer extends BaseWaveRenderer {

    @Override
    public void draw(Canvas canvas) {
        if (viewWidth == 0) {
            viewWidth = waveView.getWidth();
        }
        if (viewHeight == 0) {
            viewHeight = waveView.getHeight();
        }
        float pointX = stepSize;

        for (int i = 10; i < 130; i++) {
            canvas.drawLine(pointX, viewHeight, pointX, computeTop(viewHeight, i), primaryPaint);

            canvas.drawLine(viewWidth - pointX, viewHeight, viewWidth - pointX, computeBottom(viewHeight, i), secondaryPaint);
            pointX = pointX + stepSize;
            if (pointX >= viewWidth) {
                break;
            }
        }
    }
}
