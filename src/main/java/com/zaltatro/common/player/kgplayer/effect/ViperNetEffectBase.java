/*
 * Base for effects configured from a network effect description, cached in a field or loaded from
 * preferences as JSON keyed by getType(). open applies either a 2.0 creative-core config or a 1.0
 * set of bass, volume and EQ arrays, and then calls the subclass hook onEnable. It also sets the
 * output volume and stores the Viper-EQ open flag in preferences. close resets EQ, turns off
 * creative core, sets the volume from the effect's offset and calls onDisable. Both need setPlayer
 * first and do nothing past the reset while the player is not switching.
 */
package com.zaltatro.common.player.kgplayer.effect;

import com.google.gson.Gson;
import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;
import com.zaltatro.ultimatetv.entity.CustomEffectParams;
import com.zaltatro.ultimatetv.entity.ViperNetEffect;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.util.KGLog;

public abstract class ViperNetEffectBase extends BasePlayerEffect {
    public static final String LOG_TAG = "ViperNetSoundEffect";
    /**
     * Loaded once in open and then reused on later opens; it stays null if there is no JSON or
     * parsing fails, and then defaults are applied.
     */
    public ViperNetEffect effect;


    public abstract void onEnable();

    public abstract void onDisable();

    /**
     * Fallback path: default EQ and bass and volume, then the subclass's own enable settings.
     */
    private void applyDefaults() {
        resetEq();
        resetBassVolume();
        onEnable();
    }

    @Override
    public void close() {
        super.close();
        // These resets run before the switching check, but they do nothing unless the player is
        // switching.
        resetEq();
        resetBassVolume();

        // When not switching, onDisable is skipped and the preference flag is left as it was.
        if (!player.isPlayerSwitching()) {
            return;
        }
        ((CoreEffectController) player.getAudioEffect()).setCreativeCoreEnabled(false);

        if (this.effect != null) {
            float gain = CustomEffectParams.dBToLinear(this.effect.effectVolumeOffset);
            ((CoreEffectController) player.getAudioEffect()).setVolume(gain, gain);
        }
        onDisable();

        AppPreferences.getInstance().setViperEqOpenState(false);

    }

    @Override
    public void open() {
        super.open();

        if (!player.isPlayerSwitching()) {
            return;
        }
        try {
            // Gson returns null for null JSON, so effect stays null and the defaults branch runs.
            if (null == effect) {
                String json = AppPreferences.getInstance().getCEffectJson(getType());
                effect = new Gson().fromJson(json, ViperNetEffect.class);
            }

        } catch (Exception e) {
            KGLog.d(LOG_TAG, "parse effect type:" + getType() + ",error:" + e);
        }

        AppPreferences.getInstance().setViperEqOpenState(true);
        if (this.effect != null) {
            float gain = CustomEffectParams.dBToLinear(this.effect.effectVolumeOffset);
            ((CoreEffectController) player.getAudioEffect()).setVolume(gain, gain);
            if (this.effect.isNewVersion()) {
                ((CoreEffectController) player.getAudioEffect()).setCreativeCoreEnabled(true);
                // A false result means the 2.0 params could not be applied; creative core is then
                // turned off and the defaults are used.
                boolean isOn = ((CoreEffectController) player.getAudioEffect()).setCreativeCoreConfigFromNet(effect.param2);
                KGLog.d(LOG_TAG, "type:" + getType() + ",use version 2.0");
                if (!isOn) {
                    KGLog.d(LOG_TAG, "type:" + getType() + ",parse 2.0 param error, use default");
                    ((CoreEffectController) player.getAudioEffect()).setCreativeCoreEnabled(false);
                    applyDefaults();
                }
                // The stored open state follows the 2.0 result, so it ends up false after a
                // fallback.
                AppPreferences.getInstance().setViperEqOpenState(isOn);
            } else {
                // bv needs at least three entries for setThreeBands; a null list here throws, and
                // it is not caught.
                int[] bv = new int[this.effect.bv.size()];
                for (int i = 0; i < this.effect.bv.size(); i++) {
                    bv[i] = this.effect.bv.get(i);
                }
                int[] eq = new int[this.effect.eq.size()];
                for (int i = 0; i < this.effect.eq.size(); i++) {
                    eq[i] = this.effect.eq.get(i);
                }
                setThreeBands(bv);
                setBands(eq);
                // The subclass settings are applied after the network EQ, on top of it.
                onEnable();
                KGLog.d(LOG_TAG, "type:" + getType() + ",use version 1.0");
            }
        } else {
            applyDefaults();
        }
    }
}
