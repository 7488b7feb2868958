package com.zaltatro.common.player.kgplayer.effect;

import com.zaltatro.common.player.manager.AbstractPlayerManager;

/**
 * A sound effect the player can switch on: it is given the player, then opened and closed.
 * getType is the effect's number, under which EffectManager keeps it.
 */
public interface PlayerEffect {

    void setPlayer(AbstractPlayerManager manager);

    void open();

    void close();

    int getType();
}
