package com.zaltatro.common.player.kgplayer.effect.core;

import com.zaltatro.common.player.kgplayer.PlayerTrack;
import com.zaltatro.common.player.kgplayer.effect.control.AudioEffectController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

/**
 * What the effect controllers share: the player they act on, how effects are attached to it, and
 * the stored sound settings (bass boost, surround, left/right balance, EQ bands) mapped onto the
 * controls. A save flag also stores the value in the preferences.
 */
public abstract class EffectControllerBase implements AudioEffectController {
    protected final PlayerTrack player;

    protected EffectControllerBase(PlayerTrack player) {
        this.player = player;
    }

    public PlayerTrack getPlayer() {
        return player;
    }

    public boolean addEffect(AudioEffect effect) {
        return player != null && player.addAudioEffect(effect);
    }

    public boolean addEffect(AudioEffect effect, int index) {
        return player != null && player.addAudioEffect(effect, index);
    }

    /** The bass boost level; 0 is off. */
    public void setEffectValue(int level, boolean save) {
        setBassBoostLevel(level);
        if (save) {
            AppPreferences.getInstance().setEqBassBoost(level);
        }
    }

    /** The surround level; 0 is off. */
    public void setGain(int level, boolean save) {
        enableVirtualizer(level != 0);
        if (save) {
            AppPreferences.getInstance().setEqSurroundSound(level);
        }
    }

    /** The left/right balance, 0 to 100 with 50 in the middle. */
    public void setVolume(int progress) {
        setVolumeBalance(progress);
    }

    public void setEqValues(int[] gains) {
        setEQ(gains);
    }
}
