package com.zaltatro.common.player.kgplayer.effect;

import com.zaltatro.ultimatetv.entity.CustomEffectParams;

/**
 * The user's own effect (type 10), made from the parameters set on the player.
 */
public class CustomEffect extends BasePlayerEffect {
    public static final int TYPE = 10;

    private final CustomEffectParams params;

    public CustomEffect(CustomEffectParams params) {
        this.params = params;
    }

    public CustomEffectParams getParams() {
        return params;
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
