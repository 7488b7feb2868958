/*
 * Contract for a visualizer: attach to a view, take byte buffers, draw frames, and reset.
 */
package app.visualizer;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.play.view.base.BaseMusicWaveView;

public interface WaveRenderer {
    void attach(@NonNull BaseMusicWaveView waveView);

    void updateData(byte[] buffer);

    void draw(Canvas canvas);

    void reset();
}
