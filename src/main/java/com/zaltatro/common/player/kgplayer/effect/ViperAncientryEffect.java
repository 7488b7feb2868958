package com.zaltatro.common.player.kgplayer.effect;

import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;

public class ViperAncientryEffect extends ViperNetEffectBase {

    @Override
    public void onEnable() {
        ((CoreEffectController) player.getAudioEffect()).setViperIsolateEnabled(true);
        // Without an effect, level -50, dry level 0.8 and wet level 3 are used.
        applyAncientryValue(this.effect != null ? (int) effect.param.ancientryValue : -50);
        ((CoreEffectController) player.getAudioEffect()).configIsolateVirtEnv(this.effect != null ? effect.param.fDryLevel : 0.8f,
                this.effect != null ? effect.param.fWetLevel : 3);
    }

    /**
     * lv runs -100..100 and y plus l always equal 1. For example, 50 gives y 0.75 and l 0.25, -50
     * gives l 0.75 and y 0.25, and 0 keeps both at 0.5. z is always 3.
     */
    private void applyAncientryValue(int lv) {
        float y = 0.5f;
        float l = 0.5f;
        float z = 3.0f;

        if (lv > 0) {
            y = 0.5f + lv * 0.5f / 100; // 0.5 -> 1.0
            l = 1.0f - y;                 // 0.5 -> 0.0
        } else if (lv < 0) {
            l = 0.5f + lv * 0.5f / -100; // 0.5 -> 1.0
            y = 1.0f - l;                 // 0.5 -> 0.0
        }

        ((CoreEffectController) player.getAudioEffect()).setIsolateCenterGain(y, l, z);
    }

    @Override
    public void onDisable() {
        ((CoreEffectController) player.getAudioEffect()).setViperIsolateEnabled(false);
    }

    @Override
    public int getType() {
        return 7;
    }
}
