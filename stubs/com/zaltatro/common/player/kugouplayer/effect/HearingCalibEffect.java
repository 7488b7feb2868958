// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class HearingCalibEffect extends AudioEffect {
    public HearingCalibEffect() {
        super(0x68636c62);
    }

    public int loadCoeffs(String path) {
        return put("coeffs", path);
    }

    public int setLevel(int level) {
        return put("level", level);
    }
}
