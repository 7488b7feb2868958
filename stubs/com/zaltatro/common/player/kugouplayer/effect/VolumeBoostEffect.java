// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class VolumeBoostEffect extends AudioEffect {
    public VolumeBoostEffect() {
        super(0x76626f73);
    }

    public int setEnergy(int energy) {
        return put("energy", energy);
    }
}
