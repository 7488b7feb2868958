package com.zaltatro.common.eq.entity;

import java.util.Arrays;

/**
 * The panorama sound setting: a level (0 to 255) for each of the six 5.1 channels and the
 * panorama type. It is saved as one long: the six levels in the low six bytes, the type in the
 * seventh.
 */
public class PanoramaSetting {
    public static final int CHANNELS = 6;

    private final int[] levels;
    private final int type;

    public PanoramaSetting(int[] levels, int type) {
        this.levels = new int[CHANNELS];
        for (int i = 0; i < CHANNELS && levels != null && i < levels.length; i++) {
            this.levels[i] = Math.max(0, Math.min(255, levels[i]));
        }
        this.type = type & 0xff;
    }

    public static PanoramaSetting fromLong(long value) {
        int[] levels = new int[CHANNELS];
        for (int i = 0; i < CHANNELS; i++) {
            levels[i] = (int) ((value >>> (8 * i)) & 0xff);
        }
        return new PanoramaSetting(levels, (int) ((value >>> (8 * CHANNELS)) & 0xff));
    }

    public long toLong() {
        long value = 0;
        for (int i = 0; i < CHANNELS; i++) {
            value |= ((long) levels[i]) << (8 * i);
        }
        return value | ((long) type) << (8 * CHANNELS);
    }

    public int[] getLevels() {
        return levels.clone();
    }

    public int getType() {
        return type;
    }

    /** The levels as volumes from 0 to 1. */
    public float[] getVolumes() {
        float[] volumes = new float[CHANNELS];
        for (int i = 0; i < CHANNELS; i++) {
            volumes[i] = levels[i] / 255f;
        }
        return volumes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PanoramaSetting)) {
            return false;
        }
        PanoramaSetting that = (PanoramaSetting) o;
        return type == that.type && Arrays.equals(levels, that.levels);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(levels) + type;
    }

    @Override
    public String toString() {
        return "PanoramaSetting{levels=" + Arrays.toString(levels) + ", type=" + type + '}';
    }
}
