// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class SurroundAndVolumeV2 extends AudioEffect {
    public SurroundAndVolumeV2() {
        super(0x73617632);
    }

    public int setSurroundValue(float value) {
        return put("surround", value);
    }

    public int setVolumeRatio(float ratio) {
        return put("volumeRatio", ratio);
    }

    public int setVolumeMaxGain(float gain) {
        return put("maxGain", gain);
    }
}
