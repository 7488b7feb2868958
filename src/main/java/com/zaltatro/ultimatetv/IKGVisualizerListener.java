package com.zaltatro.ultimatetv;

/**
 * Receives the visualizer data of the playing track: wave form and FFT bytes, and info events,
 * each with the capture timestamp.
 */
public interface IKGVisualizerListener {
    void onInfo(int what, int extra, long timestamp);

    void onFftDataCapture(byte[] fft, int length, long timestamp);

    void onWaveFormDataCapture(byte[] waveform, int length, long timestamp);
}
