// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class ViperIsolateEffect extends AudioEffect {
    public ViperIsolateEffect() {
        super(0x7669736f);
    }

    public int configVirtEnv(float width, float depth) {
        return put("env", new float[]{width, depth});
    }

    public int setCenterGain(float low, float mid, float high) {
        return put("centerGain", new float[]{low, mid, high});
    }

    public int configBass(int frequency, int gain) {
        return put("bass", new int[]{frequency, gain});
    }

    public int enableEnv(boolean enable) {
        return put("envEnabled", enable);
    }
}
