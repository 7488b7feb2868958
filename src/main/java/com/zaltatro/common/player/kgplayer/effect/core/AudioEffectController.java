package com.zaltatro.common.player.kgplayer.effect.core;

/**
 * The sound-effect controls of a player. CoreEffectController drives the player engine's own
 * effects; SystemEffectController drives what the system player offers.
 */
public interface AudioEffectController {

    boolean loadVIPEKernel(String path);

    void enableVIPE(boolean enable);

    boolean isVIPEEnabled();

    void enableClearVoice(boolean enable);

    boolean isClearVoiceEnabled();

    void enableDynamicBass(boolean enable);

    boolean isDynamicBassEnabled();

    void setV4aEnabled(boolean enable);

    boolean isV4aEnabled();

    void setV4aVPFIRS(String vpf, String irs, int modeId);

    void enable3DVIPER(boolean enable);

    boolean isVIPER3DEnabled();

    void enableVirtualizer(boolean enable);

    boolean isVirtualizerEnabled();

    void set51ViperDecorateEffectEnable(boolean enable);

    void set714ViperDecorateEffectEnable(boolean enable);

    boolean isViperDecorateEnabled();

    void setWYFEffectEnable(boolean enable);

    boolean isWYFEffectEnabled();

    void setWYFEffectEnableV2(boolean enable);

    boolean isWYFEffectV2Enabled();

    void setWYFEffectParam(float surroundValue, float volumeRatio, float volumeMaxGain);

    void setWYFEffectParamV2(float surroundValue, float volumeRatio, float volumeMaxGain);

    void setVolumeEffectEnable(boolean enable);

    boolean isVolumeEffectEnabled();

    void setBassBoostLevel(int level);

    void setVolumeBoost(int energy);

    void setVolume(float leftRate, float rightRate);

    /** progress 0 to 100, 50 is the middle. */
    void setVolumeBalance(int progress);

    void setEQ(int[] gain);

    void release();
}
