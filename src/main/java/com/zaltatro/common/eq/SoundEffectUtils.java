/*
 * Static helpers that wrap a SoundEffect in WrapSoundEffect and hand it to SoundEffectManager.
 * autoRecoverSoundEffect rebuilds an effect from a stored id, and the openSoundEffect overloads
 * either enable and save a wrapped effect or reapply the current one. equal and realEquals compare
 * two effects at different depths. The androidx @Keep annotation marks the class to be kept by
 * code shrinking.
 */
package com.zaltatro.common.eq;

import androidx.annotation.Keep;

import com.zaltatro.common.eq.soundeffect.MultiTrackSoundEffect;
import com.zaltatro.common.eq.soundeffect.SoundEffect;
import com.zaltatro.common.eq.soundeffect.SoundEffectConverter;
import com.zaltatro.common.eq.soundeffect.ViperCurrAttribute;
import com.zaltatro.common.eq.soundeffect.WrapSoundEffect;
import com.zaltatro.ultimatetv.util.KGLog;

@Keep
public class SoundEffectUtils {
    public static boolean autoRecoverSoundEffect(String eqId, int eqType, boolean isForce) {
        WrapSoundEffect wrapSoundEffect;
        // An eqType of 0 returns false before the id is looked at.
        if (eqType == 0) {
            return false;
        }
        SoundEffect soundEffect = null;
        // Only "A13" builds an effect. "A8" and every other id leave soundEffect null, so the
        // method returns false.
        if ("A8".equals(eqId)) {
            // A8 不恢复任何音效
        } else if ("A13".equals(eqId)) {
            soundEffect = new MultiTrackSoundEffect();
        }
        if (soundEffect != null) {
            // The new effect is discarded when its own getEqId differs from the id that was asked
            // for.
            if (!soundEffect.getEqId().equals(eqId)) {
                soundEffect = null;
            }
        }
        // The effect must also pass canUse. It is then enabled wrapped with the two flags set to
        // true.
        if (soundEffect != null && soundEffect.canUse()) {
            wrapSoundEffect = new WrapSoundEffect(soundEffect, true, true);
            SoundEffectManager.getInstance().enableWrappedEffect(wrapSoundEffect);
            return true;
        }
        return false;
    }

    public static WrapSoundEffect getCurrentSoundEffect() {
        try {
            // Returns the manager's current effect wrapped, or null when there is none or any
            // exception is thrown, which is logged.
            SoundEffect soundEffect = SoundEffectManager.getInstance().getEffect();
            if (soundEffect != null) {
                return new WrapSoundEffect(soundEffect);
            }
            return null;
        } catch (Exception e) {
            KGLog.d("SoundEffectUtils", "getCurrentSoundEffect: " + e.getMessage());
            return null;
        }
    }

    public static void setViperSoundEffectAutoOpenBackup(SoundEffect soundEffect) {
    }

    private static void handlePrivilegeSoundEffect(boolean is, SoundEffect con_effect) {
        // 不开启音效的时候不处理
        if (!is) {
            con_effect.getEqType();
        } else {
            // 开启时备份默认音效
            boolean isCompetebilitySound = con_effect.getEqType() == 2;
            if (!isCompetebilitySound) {
                SoundEffect item = SoundEffectManager.getInstance().createDefaultEffect(false);
                WrapSoundEffect wrapSoundEffect = null;
                if (item != null) {
                    wrapSoundEffect = new WrapSoundEffect(item);
                }
                if (wrapSoundEffect != null) {
                    setViperSoundEffectAutoOpenBackup(wrapSoundEffect.getSoundEffect());
                }
            }
        }
    }

    public static SoundEffect openSoundEffect(boolean needSaveConfig, boolean needStartPlayer, SoundEffect soundEffect) {
        // Forwards with shouldClear and isBlend set to false.
        return openSoundEffect(needSaveConfig, needStartPlayer, false, soundEffect, false);
    }

    public static SoundEffect openSoundEffect(boolean needSaveConfig, boolean needStartPlayer, boolean shouldClear, SoundEffect soundEffect, boolean isBlend) {
        WrapSoundEffect wrapSoundEffect;
        // soundEffect must not be null, because handlePrivilegeSoundEffect calls getEqType on it.
        handlePrivilegeSoundEffect(needSaveConfig, soundEffect);
        if (needSaveConfig) {
            boolean isMultiTrack = soundEffect.getSoundEffect() instanceof MultiTrackSoundEffect;
        }
        wrapSoundEffect = new WrapSoundEffect(soundEffect, false, shouldClear, isBlend);
        // With needSaveConfig the wrapper is enabled through the manager. Otherwise the wrapper is
        // built but only applyCurrentMusicEffect runs.
        if (needSaveConfig) {
            SoundEffectManager.getInstance().enableWrappedEffect(wrapSoundEffect);
        } else {
            SoundEffectManager.getInstance().applyCurrentMusicEffect();
        }
        // Returns the argument itself, not the wrapper.
        return soundEffect;
    }

    public static SoundEffect openSoundEffect(boolean needSaveConfig, boolean needStartPlayer, ViperCurrAttribute viperCurrAttribute) {
        SoundEffect soundEffect = SoundEffectConverter.fromViperCurrAttribute(viperCurrAttribute);
        // When the converter yields null, the method returns null and nothing is opened.
        if (soundEffect == null) {
            return null;
        }
        return openSoundEffect(needSaveConfig, needStartPlayer, soundEffect);
    }

    public static boolean equal(SoundEffect soundEffect, SoundEffect soundEffect2) {
        if (soundEffect == soundEffect2) {
            return true;
        }
        if (soundEffect == null || soundEffect2 == null) {
            return false;
        }
        // Same reference or both null gives true, and exactly one null gives false. Otherwise the
        // objects returned by getSoundEffect() are compared with equals, so two distinct wrappers
        // around equal inner effects count as equal.
        return soundEffect.getSoundEffect().equals(soundEffect2.getSoundEffect());
    }

    public static boolean realEquals(SoundEffect soundEffect, SoundEffect soundEffect2) {
        if (soundEffect == soundEffect2) {
            return true;
        }
        if (soundEffect == null || soundEffect2 == null) {
            return false;
        }
        // Same null handling as equal, but compares the SoundEffect objects themselves with their
        // own equals.
        return soundEffect.equals(soundEffect2);
    }

    /**
     * 强开音效
     * @param consEffect 要强开的音效
     * @return 入参音效
     */
    public static SoundEffect forceOpenSoundEffect(boolean needSaveConfig, SoundEffect consEffect) {
        // Wraps the effect with the flag set to true and enables it through the manager.
        WrapSoundEffect wrapSoundEffect =  new WrapSoundEffect(consEffect,true);
        SoundEffectManager.getInstance().enableWrappedEffect(wrapSoundEffect);
        return consEffect;
    }
}
