/*
 * Turns a copied block of FFT bytes into decibel magnitudes, then samples them down to a requested
 * number of bands scaled by FULL_SCALE.
 */
package visualizer;

public class SpectrumData {
  public static final float FULL_SCALE = 76.0f;

  public byte[] samples;
  public float[] magnitudes;

  public SpectrumData(byte[] data, int off, int len) {
    if (off + len > data.length) {
      throw new RuntimeException("Illegal offset and len");
    }
    this.samples = new byte[len];
    System.arraycopy(data, off, samples, 0, len);
  }

  public void fillSpectrum(int partitions, float[] spectrum) {
    int cpuReal;
    int cpuImg;
    float magnitudeDB;
    // Bytes are read as real and imaginary pairs. For example, 1024 bytes give 511 magnitudes;
    // with 64 partitions, band i reads magnitude floor(i*511/64), so band 1 reads index 7.
    int samplesCount = samples.length / 2 - 1;
    if (magnitudes == null
            || magnitudes.length != samplesCount) {
      magnitudes = new float[samplesCount];
    }

    for (int i = 0; i < samplesCount; i++) {
      cpuReal = samples[i * 2];
      cpuImg = samples[i * 2 + 1];
      // For example, real 3 and imaginary 4 give power 25, which toDecibels turns into about
      // 27.96.
      magnitudes[i] = toDecibels(cpuReal * cpuReal + cpuImg * cpuImg);
    }

    for (int i = 0; i < partitions; i++) {
      float d = (i * 1.f * samplesCount / partitions);
      spectrum[i] = magnitudes[(int) d] / FULL_SCALE;
    }
  }

  public static float fastSqrt(float x) {
    return Float.intBitsToFloat(532483686 + (Float.floatToRawIntBits(x) >> 1));
  }

  /**
   * Zero power returns 0 instead of negative infinity.
   */
  public static float toDecibels(float power) {
    if (power == 0) {
      return 0;
    }
    return (float) (20.0 * Math.log10(power));
  }
}
