package com.zaltatro.common.player.kgplayer.effect;

/**
 * The sound effect a player has switched on: its type and the effect itself.
 */
public class SoundEffect {
    private final int type;
    private final PlayerEffect effect;

    public SoundEffect(int type, PlayerEffect effect) {
        this.type = type;
        this.effect = effect;
    }

    public int getType() {
        return type;
    }

    public PlayerEffect getEffect() {
        return effect;
    }

    @Override
    public String toString() {
        return "SoundEffect{type=" + type + ", effect=" + effect + '}';
    }
}
