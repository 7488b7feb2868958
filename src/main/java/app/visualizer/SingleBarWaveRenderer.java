/*
 * Draws bars for the left channel only, from the bottom edge up to each sample's top, stepSize
 * pixels apart, until it reaches the view width or uses 120 samples.
 */
package app.visualizer;

import android.graphics.Canvas;

public class SingleBarWaveRenderer extends BaseWaveRenderer {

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
            pointX = pointX + stepSize;
            if (pointX >= viewWidth) {
                break;
            }
        }
    }
}
