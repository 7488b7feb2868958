package com.zaltatro.ultimatetv;

import com.zaltatro.ultimatetv.entity.SimpleSoundEffect;

import java.util.List;

/**
 * Values the sound effects start from. The WYF surround effects (first and second version) take
 * three values each: surround value, volume ratio and maximum volume gain; CoreEffectController
 * applies them whenever such an effect is switched on. They start neutral: no surround, the
 * volume as it is, no extra gain.
 */
public final class SoundEffectHelper {
    public static float[] mWYFEffectParams = {0f, 1f, 0f};
    public static float[] mWYFEffectV2Params = {0f, 1f, 0f};

    private SoundEffectHelper() {
    }

    /** The answer to UltimateSongPlayer.getSoundEffectList: the effects, a result code (0: found) and its message. */
    public interface InitSoundEffectCallback {
        void onInitSoundEffect(List<SimpleSoundEffect> list, int code, String message);
    }
}
