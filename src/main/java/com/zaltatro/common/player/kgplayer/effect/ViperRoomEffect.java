/*
 * Effect of type 11 that turns the room effect on and off and lets callers set its three position
 * values.
 */
package com.zaltatro.common.player.kgplayer.effect;

import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;

public class ViperRoomEffect extends ViperNetEffectBase {

    /**
     * The values are forwarded without the player or switching checks, so setPlayer must have been
     * called first.
     */
    public void setRoomPosition(float v, float w, float x) {
        ((CoreEffectController) player.getAudioEffect()).setWYFEffectParamV2(v, w, x);
    }

    @Override
    public void onDisable() {
        ((CoreEffectController) player.getAudioEffect()).setWYFEffectEnableV2(false);
    }

    @Override
    public void onEnable() {
        ((CoreEffectController) player.getAudioEffect()).setWYFEffectEnableV2(true);
    }

    @Override
    public int getType() {
        return 11;
    }
}
