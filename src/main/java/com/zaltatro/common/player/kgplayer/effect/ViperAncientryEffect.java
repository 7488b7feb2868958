/*
 * Effect of type 7 that enables the Viper isolate stage, then sets center and front gains and dry
 * and wet levels from network params, or from defaults when none are loaded.
 */
package com.zaltatro.common.player.kgplayer.effect;

import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;

public class ViperAncientryEffect extends ViperNetEffectBase {

    @Override
    public void onEnable() {
        ((CoreEffectController) player.getAudioEffect()).setViperIsolateEnabled(true);
        // The float param is truncated toward zero, so 37.9 becomes 37; with no effect loaded the
        // level is -50.
        applyAncientryValue(this.effect != null ? (int) effect.param.ancientryValue : -50);
        ((CoreEffectController) player.getAudioEffect()).configIsolateVirtEnv(this.effect != null ? effect.param.fDryLevel : 0.8f,
                this.effect != null ? effect.param.fWetLevel : 3);
    }

    /**
     * level runs -100..100 and front plus center always equal 1. For example, 50 gives front 0.75
     * and center 0.25, -50 gives center 0.75 and front 0.25, and 0 keeps both at 0.5. rear is
     * always 3.
     */
    private void applyAncientryValue(int level) {
        float front = 0.5f;
        float center = 0.5f;
        float rear = 3.0f;

        if (level > 0) {
            front = 0.5f + level * 0.5f / 100; // 0.5 -> 1.0
            center = 1.0f - front;                 // 0.5 -> 0.0
        } else if (level < 0) {
            // level is negative here, so dividing by -100 gives a positive step: -50 yields 0.5 +
            // 0.25 = 0.75.
            center = 0.5f + level * 0.5f / -100; // 0.5 -> 1.0
            front = 1.0f - center;                 // 0.5 -> 0.0
        }

        ((CoreEffectController) player.getAudioEffect()).setIsolateCenterGain(front, center, rear);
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
