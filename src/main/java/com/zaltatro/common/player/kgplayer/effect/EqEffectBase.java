/*
 * EQ effects reset bass and volume to defaults on open, and reset both EQ and bass and volume on
 * close.
 */
package com.zaltatro.common.player.kgplayer.effect;

/**
 * @className EqEffectBase
 */
public abstract class EqEffectBase extends BasePlayerEffect {

    @Override
    public void close() {
        super.close();
        resetEq();
        resetBassVolume();
    }

    @Override
    public void open() {
        super.open();
        resetBassVolume();
    }
}
