// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class ViPERAtomsSurroundEffect extends AudioEffect {
    public ViPERAtomsSurroundEffect() {
        super(0x7661746d);
    }

    public int setConfigChannel(int channel, int speaker, int type, float gain) {
        return put("channel" + channel, new Object[]{speaker, type, gain});
    }

    public int setLFEFrequency(float frequency) {
        return put("lfe", frequency);
    }

    public int setFrontWidth(float width) {
        return put("frontWidth", width);
    }

    public int setCenterGain(float gain) {
        return put("centerGain", gain);
    }

    public int setAmbientWidth(float width) {
        return put("ambientWidth", width);
    }

    public int setOverallGain(float gain) {
        return put("overallGain", gain);
    }
}
