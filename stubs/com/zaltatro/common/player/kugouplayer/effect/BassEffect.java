// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class BassEffect extends AudioEffect {
    public BassEffect() {
        super(0x62617373);
    }

    public int enableClearVoice(boolean enable) {
        return put("clearVoice", enable);
    }

    public int enableDynamicBass(boolean enable) {
        return put("dynamicBass", enable);
    }
}
