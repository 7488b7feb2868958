// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class BassBoostEffect extends AudioEffect {
    public BassBoostEffect() {
        super(0x62626f73);
    }

    public int setLevel(int level) {
        return put("level", level);
    }
}
