package app.visualizer;

/**
 * Turns the waveform bytes of an audio capture (unsigned 8-bit samples, 128 = silence, the two
 * channels interleaved) into per-channel amplitudes from 0 to 127 for the wave renderers. The
 * arrays always hold at least MIN_POINTS entries, so the renderers can index 10..129 safely.
 */
public class WaveAnalyzer {

    public static final int MIN_POINTS = 256;

    private volatile int[] leftData = new int[MIN_POINTS];
    private volatile int[] rightData = new int[MIN_POINTS];

    /**
     * Called off the main thread with each capture; the arrays are replaced as a whole, so a
     * drawing pass sees either the old or the new data.
     */
    public void analyze(byte[] audioData) {
        if (audioData == null) {
            return;
        }
        int points = Math.max(MIN_POINTS, audioData.length / 2);
        int[] left = new int[points];
        int[] right = new int[points];
        for (int i = 0; i + 1 < audioData.length && i / 2 < points; i += 2) {
            left[i / 2] = amplitude(audioData[i]);
            right[i / 2] = amplitude(audioData[i + 1]);
        }
        leftData = left;
        rightData = right;
    }

    public int[] getLeftData() {
        return leftData;
    }

    public int[] getRightData() {
        return rightData;
    }

    /**
     * Drops the last capture; the renderers then draw silence.
     */
    public void release() {
        leftData = new int[MIN_POINTS];
        rightData = new int[MIN_POINTS];
    }

    private static int amplitude(byte sample) {
        return Math.min(127, Math.abs((sample & 0xFF) - 128));
    }
}
