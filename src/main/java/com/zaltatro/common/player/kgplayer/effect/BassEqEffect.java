/*
 * EQ effect of type 105 that applies the EQManager.Bass band preset when opened.
 */
package com.zaltatro.common.player.kgplayer.effect;

import com.zaltatro.common.eq.EQManager;

public class BassEqEffect extends EqEffectBase {

    @Override
    public void open() {
        super.open();
        setBands(EQManager.Bass);
    }

    @Override
    public int getType() {
        return 105;
    }
}
