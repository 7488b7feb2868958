/*
 * Draws each channel as thin stems capped with a dot, with the left channel from the left edge and
 * the right channel mirrored from the right. Stems are placed every stepSize pixels until 120
 * samples or the width run out.
 */
package app.visualizer;

import android.graphics.Canvas;

public class DotWaveRenderer extends BaseWaveRenderer {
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
            // Widths are reset on each pass because the stems below switch both paints to 2; each
            // stem stops 4 pixels under its dot.
            secondaryPaint.setStrokeWidth(8);
            primaryPaint.setStrokeWidth(8);
            canvas.drawPoint(pointX, computeTop(viewHeight, i), primaryPaint);
            canvas.drawPoint(viewWidth - pointX, computeBottom(viewHeight, i), secondaryPaint);
            secondaryPaint.setStrokeWidth(2);
            primaryPaint.setStrokeWidth(2);

            canvas.drawLine(pointX, viewHeight, pointX, computeTop(viewHeight, i) + 4, primaryPaint);
            canvas.drawLine(viewWidth - pointX, viewHeight, viewWidth - pointX, computeBottom(viewHeight, i) + 4, secondaryPaint);
            pointX += stepSize;
            if (pointX >= viewWidth) {
                break;
            }
        }
    }
}
