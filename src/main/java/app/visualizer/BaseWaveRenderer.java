/*
 * Shared base for the visualizers. initAnalyzer builds two round-capped stroke paints coloured
 * from resources, which needs waveView already attached. The two compute methods turn left or
 * right channel samples into a y coordinate.
 */
package app.visualizer;

import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.dalsaria.dbmusic.R;

import lyric.MusicWaveRenderer;

public abstract class BaseWaveRenderer extends MusicWaveRenderer {
    public Paint primaryPaint;
    public Paint secondaryPaint;
    public int viewWidth, viewHeight;

    public float stepSize = 16;

    @Override
    public void initAnalyzer() {
        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setStrokeCap(Paint.Cap.ROUND);
        primaryPaint.setStrokeJoin(Paint.Join.ROUND);

        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setStrokeCap(Paint.Cap.ROUND);
        secondaryPaint.setStrokeJoin(Paint.Join.ROUND);

        primaryPaint.setColor(ContextCompat.getColor(waveView.getContext(), R.color.color_FFFFFF_a70));
        primaryPaint.setStrokeWidth(8);

        secondaryPaint.setColor(ContextCompat.getColor(waveView.getContext(), R.color.color_FFFFFF_a40));
        secondaryPaint.setStrokeWidth(8);
    }

    /**
     * Maps a sample on a 0 to 127 scale to a y value, with loud samples near the top: with
     * maxHeight 200, 127 gives 0 and 64 gives about 99. The result is capped at maxHeight - 2, so
     * a sample of 0 gives 198 and still leaves a 2 pixel mark.
     */
    public float computeTop(float maxHeight, int index) {
        float topHeight = Math.min((1f - ((float) analyzer.getLeftData()[index] / 127)) * maxHeight, maxHeight - 2);
        return topHeight;
    }

    public float computeBottom(float maxHeight, int index) {
        float topHeight = Math.min((1f - ((float) analyzer.getRightData()[index] / 127)) * maxHeight, maxHeight - 2);
        return topHeight;
    }
}
