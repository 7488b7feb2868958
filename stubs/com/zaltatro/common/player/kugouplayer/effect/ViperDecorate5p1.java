// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class ViperDecorate5p1 extends AudioEffect {
    public ViperDecorate5p1() {
        super(0x76643531);
    }
}
