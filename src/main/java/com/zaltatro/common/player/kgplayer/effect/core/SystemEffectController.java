package com.zaltatro.common.player.kgplayer.effect.core;

import com.zaltatro.common.audiofx.BassBoostWrapper;
import com.zaltatro.common.audiofx.EqualizerState;
import com.zaltatro.common.audiofx.VirtualizerWrapper;
import com.zaltatro.common.player.kgplayer.PlayerTrack;

/**
 * Effect controls for the system player. Bass boost and virtualizer use the platform effects on
 * the player's audio session, balance and volume go to the player; the engine-only effects (ViPER,
 * WYF, decorate, clear voice ...) do not exist here, so they only remember their switches.
 */
public class SystemEffectController extends EffectControllerBase {
    private static final int EFFECT_PRIORITY = 0;

    private BassBoostWrapper bassBoost;
    private VirtualizerWrapper virtualizer;
    private int effectSession;
    private int bassBoostLevel;
    private final EqualizerState equalizerState = new EqualizerState();

    private boolean vipeEnabled;
    private boolean clearVoiceEnabled;
    private boolean dynamicBassEnabled;
    private boolean v4aEnabled;
    private boolean viper3DEnabled;
    private boolean virtualizerEnabled;
    private boolean decorateEnabled;
    private boolean wyfEnabled;
    private boolean wyfV2Enabled;
    private boolean volumeEffectEnabled;

    public SystemEffectController(PlayerTrack player) {
        super(player);
    }

    /** The platform effects are bound to the audio session the player has now. */
    private void bindSession() {
        int session = player == null ? 0 : player.getAudioSessionId();
        if (session == effectSession && bassBoost != null) {
            return;
        }
        releaseEffects();
        effectSession = session;
        bassBoost = new BassBoostWrapper(EFFECT_PRIORITY, session);
        virtualizer = new VirtualizerWrapper(EFFECT_PRIORITY, session);
        virtualizer.setEnabled(virtualizerEnabled);
        if (bassBoostLevel > 0) {
            bassBoost.setStrength((short) Math.min(1000, bassBoostLevel));
            bassBoost.setEnabled(true);
        }
    }

    private void releaseEffects() {
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
        }
    }

    @Override
    public boolean loadVIPEKernel(String path) {
        return false;
    }

    @Override
    public void enableVIPE(boolean enable) {
        vipeEnabled = enable;
    }

    @Override
    public boolean isVIPEEnabled() {
        return vipeEnabled;
    }

    @Override
    public void enableClearVoice(boolean enable) {
        clearVoiceEnabled = enable;
    }

    @Override
    public boolean isClearVoiceEnabled() {
        return clearVoiceEnabled;
    }

    @Override
    public void enableDynamicBass(boolean enable) {
        dynamicBassEnabled = enable;
    }

    @Override
    public boolean isDynamicBassEnabled() {
        return dynamicBassEnabled;
    }

    @Override
    public void setV4aEnabled(boolean enable) {
        v4aEnabled = enable;
    }

    @Override
    public boolean isV4aEnabled() {
        return v4aEnabled;
    }

    @Override
    public void setV4aVPFIRS(String vpf, String irs, int modeId) {
    }

    @Override
    public void enable3DVIPER(boolean enable) {
        viper3DEnabled = enable;
    }

    @Override
    public boolean isVIPER3DEnabled() {
        return viper3DEnabled;
    }

    @Override
    public void enableVirtualizer(boolean enable) {
        virtualizerEnabled = enable;
        bindSession();
        virtualizer.setEnabled(enable);
    }

    @Override
    public boolean isVirtualizerEnabled() {
        return virtualizerEnabled;
    }

    @Override
    public void set51ViperDecorateEffectEnable(boolean enable) {
        decorateEnabled = enable;
    }

    @Override
    public void set714ViperDecorateEffectEnable(boolean enable) {
        decorateEnabled = enable;
    }

    @Override
    public boolean isViperDecorateEnabled() {
        return decorateEnabled;
    }

    @Override
    public void setWYFEffectEnable(boolean enable) {
        wyfEnabled = enable;
    }

    @Override
    public boolean isWYFEffectEnabled() {
        return wyfEnabled;
    }

    @Override
    public void setWYFEffectEnableV2(boolean enable) {
        wyfV2Enabled = enable;
    }

    @Override
    public boolean isWYFEffectV2Enabled() {
        return wyfV2Enabled;
    }

    @Override
    public void setWYFEffectParam(float surroundValue, float volumeRatio, float volumeMaxGain) {
    }

    @Override
    public void setWYFEffectParamV2(float surroundValue, float volumeRatio, float volumeMaxGain) {
    }

    @Override
    public void setVolumeEffectEnable(boolean enable) {
        volumeEffectEnabled = enable;
    }

    @Override
    public boolean isVolumeEffectEnabled() {
        return volumeEffectEnabled;
    }

    /** Level 0 switches bass boost off; other levels are the platform strength (0 to 1000). */
    @Override
    public void setBassBoostLevel(int level) {
        bassBoostLevel = level;
        bindSession();
        if (level > 0) {
            bassBoost.setStrength((short) Math.min(1000, level));
        }
        bassBoost.setEnabled(level > 0);
    }

    @Override
    public void setVolumeBoost(int energy) {
    }

    @Override
    public void setVolume(float leftRate, float rightRate) {
        if (player != null) {
            player.setStereoVolume(leftRate, rightRate);
        }
    }

    /** Below 50 the right side is lowered, above 50 the left side. */
    @Override
    public void setVolumeBalance(int progress) {
        progress = Math.max(0, Math.min(100, progress));
        float leftRate = 1f;
        float rightRate = 1f;
        if (progress < 50) {
            rightRate = progress / 50.0f;
        } else {
            leftRate = (100 - progress) / 50.0f;
        }
        setVolume(leftRate, rightRate);
    }

    /** The system player has no equalizer of this controller's; the bands are kept. */
    @Override
    public void setEQ(int[] gain) {
        if (gain != null) {
            equalizerState.setBandLevels(gain.clone());
        }
    }

    public int[] getEQ() {
        return equalizerState.getBandLevels();
    }

    @Override
    public void release() {
        releaseEffects();
    }
}
