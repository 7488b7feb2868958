// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class IIREqualizer extends AudioEffect {
    public IIREqualizer() {
        super(0x69697265);
    }

    public int setEQValue(int[] values) {
        return put("eq", values == null ? null : values.clone());
    }
}
