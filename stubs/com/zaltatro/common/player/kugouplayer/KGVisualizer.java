// Part of the stand-in for the player engine's visualizer (native, not in the tree). The stand-in
// player captures no PCM, so no visualizer delivers data.
package com.zaltatro.common.player.kugouplayer;

public class KGVisualizer {

    public interface OnDataCaptureListener {
        void onWaveFormDataCapture(KGVisualizer visualizer, byte[] waveform, int length, long timestamp);

        void onFftDataCapture(KGVisualizer visualizer, byte[] fft, int length, long timestamp);

        void onInfo(KGVisualizer visualizer, int what, int extra, long timestamp);
    }
}
