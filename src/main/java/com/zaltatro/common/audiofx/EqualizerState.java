/*
 * Holds equalizer settings: the index of the selected band and an array of band levels, both
 * starting at zero for ten bands. hasNonZeroLevels compares the levels with ten zeros.
 */
package com.zaltatro.common.audiofx;

public class EqualizerState {
    private int currentBand;
    private int[] bandLevels;
    private static final String NAME = "Equalizer";
    private final int[] ZERO_LEVELS = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public EqualizerState() {
        this.currentBand = 0;
        this.bandLevels = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    public void setCurrentBand(int currentBand) {
        this.currentBand = currentBand;
    }

    public int[] getBandLevels() {
        return this.bandLevels;
    }

    /**
     * Stores the given array reference itself, so later changes the caller makes to that array are
     * seen here.
     */
    public void setBandLevels(int[] bandLevels) {
        this.bandLevels = bandLevels;
    }

    public int getCurrentBand() {
        return this.currentBand;
    }

    /**
     * Compares only the first min(source.length, target.length) elements. For example, {0, 0, 3}
     * against ten zeros gives bound 3 and differs at index 2, so the result is false. An empty
     * source gives true, and a null array throws.
     */
    private boolean arraysMatchPrefix(int[] source, int[] target) {
        int sourceLength = source.length;
        int targetLength = target.length;
        int bound = sourceLength;
        boolean isSourceLength = sourceLength < targetLength;
        if (isSourceLength) {
            bound = sourceLength;
        } else {
            bound = targetLength;
        }
        for (int i = 0; i != bound; i++) {
            if (source[i] != target[i]) {
                return false;
            }
        }
        return true;
    }

    public boolean hasNonZeroLevels() {
        // Only the first ten levels are checked, so {0, 0, 0} gives false and a level at index 10
        // or later is ignored.
        return !arraysMatchPrefix(bandLevels, ZERO_LEVELS);
    }
}
