// Part of the stand-in for the player engine: how the player is to treat a source's audio (its
// type, the output values the caller passes, the sample rate and channels to output, the play
// format). The stand-in player reads the channel count and sample rate from it; the rest is state.
package com.zaltatro.common.player.kugouplayer;

import java.util.Arrays;

public class AudioTypeInfo {
    public int audioType;
    public int[] values;
    /** Output sample rate; 0 keeps the source's. */
    public int samplerate;
    /** Output channels; 0 keeps the source's. */
    public int channels;
    private int playFormat = -1;
    private boolean viperNaturalSoundEnabled;

    public AudioTypeInfo(int audioType, int[] values) {
        this.audioType = audioType;
        this.values = values == null ? null : values.clone();
    }

    /** Format 0 or 1; any other value is refused. */
    public boolean setPlayFormat(int playFormat) {
        if (playFormat != 0 && playFormat != 1) {
            return false;
        }
        this.playFormat = playFormat;
        return true;
    }

    public int getPlayFormat() {
        return playFormat;
    }

    public boolean setViperNaturalSoundEnable(boolean enable) {
        this.viperNaturalSoundEnabled = enable;
        return true;
    }

    public boolean isViperNaturalSoundEnabled() {
        return viperNaturalSoundEnabled;
    }

    @Override
    public String toString() {
        return "AudioTypeInfo{audioType=" + audioType + ", values=" + Arrays.toString(values) + ", samplerate=" + samplerate
                + ", channels=" + channels + ", playFormat=" + playFormat + ", viperNaturalSound=" + viperNaturalSoundEnabled + '}';
    }
}
