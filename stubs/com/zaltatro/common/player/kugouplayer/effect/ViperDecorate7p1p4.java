// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class ViperDecorate7p1p4 extends ViperDecorate {
}
