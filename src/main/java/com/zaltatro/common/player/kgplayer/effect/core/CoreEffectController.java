/*
 * Builds one instance of each audio effect, registers it with the player through the base class's
 * addEffect, and then forwards enable switches and parameters from the public API to the matching
 * effect object. The constructor puts the 22 main effects into the effects list and disables them
 * all before registering them. It then adds 32 more disabled ViperAREffect instances, one per
 * source track, registered under track numbers 1 to 32. Most enable methods record a boolean flag
 * next to the effect's own state, and several parameter setters check that flag first. The
 * synchronized group at the end only stores player-level switches and values in this object;
 * release should be the last call.
 */
package com.zaltatro.common.player.kgplayer.effect.core;

import android.text.TextUtils;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.common.player.kugouplayer.effect.BassBoostEffect;
import com.zaltatro.common.player.kugouplayer.effect.BassEffect;
import com.zaltatro.common.player.kugouplayer.effect.HearingCalibEffect;
import com.zaltatro.common.player.kugouplayer.effect.HearingCalibStageEffect;
import com.zaltatro.common.player.kugouplayer.effect.IIREqualizer;
import com.zaltatro.common.player.kugouplayer.effect.RtReMixerEffect;
import com.zaltatro.common.player.kugouplayer.effect.SurroundAndVolume;
import com.zaltatro.common.player.kugouplayer.effect.SurroundAndVolumeV2;
import com.zaltatro.common.player.kugouplayer.effect.VIPER3DEffect;
import com.zaltatro.common.player.kugouplayer.effect.VIPERIREffect;
import com.zaltatro.common.player.kugouplayer.effect.ViPERAtomsSurroundEffect;
import com.zaltatro.common.player.kugouplayer.effect.ViPERCreativeCoreEffect;
import com.zaltatro.common.player.kugouplayer.effect.VinylEngineEffect;
import com.zaltatro.common.player.kugouplayer.effect.Viper4androidEffect;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.common.player.kugouplayer.effect.ViperDecorate5p1;
import com.zaltatro.common.player.kugouplayer.effect.ViperDecorate7p1p4;
import com.zaltatro.common.player.kugouplayer.effect.ViperIsolateEffect;
import com.zaltatro.common.player.kugouplayer.effect.VipermcsEffect;
import com.zaltatro.common.player.kugouplayer.effect.Virtualizer;
import com.zaltatro.common.player.kugouplayer.effect.VolumeBoostEffect;
import com.zaltatro.common.player.kugouplayer.effect.VolumeEffect;
import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.ultimatetv.SoundEffectHelper;
import com.zaltatro.ultimatetv.entity.CustomEffectParams;
import com.zaltatro.ultimatetv.entity.ViPERNetCreativeCoreConfig;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.SystemUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 音效参数控制器
 */
public class CoreEffectController extends EffectControllerBase {
    /**
     * Tag used for every log line written by this controller.
     */
    public static final String LOG_TAG = "KGCoreEffectController";

    public static final int DEFAULT_INDEX = 0;
    /**
     * Size of viperArTracks and the exclusive upper bound checked by isValidTrackIndex. The tracks
     * are registered with the player as numbers 1 to 32, but the array and the public track API
     * use indices 0 to 31.
     */
    private static final int MAX_EFFECT_TRACKS = 32;

    /**
     * Each flag holds the last value passed to its enable method, and the matching is-getter
     * returns the flag rather than asking the effect. clearVoiceEnabled and dynamicBassEnabled
     * both feed the single bassEffect.
     */
    private boolean wyfEnabled = false;
    private boolean wyfV2Enabled = false;
    private boolean clearVoiceEnabled = false;
    private boolean dynamicBassEnabled = false;
    private boolean vipeEnabled = false;
    private boolean v4aEnabled = false;
    private boolean viper3DEnabled = false;
    private boolean virtualizerEnabled = false;
    private boolean atomsSurroundEnabled = false;
    /**
     * Public field; isAmbienceEnabled returns whatever value it currently holds.
     */
    public boolean ambienceEnabled = false;
    private boolean stageCalibEnabled = false;
    private boolean hearingCalibEnabled = false;
    private boolean rtReMixerEnabled = false;
    private boolean isolateEnabled = false;
    private boolean viperArEnabled = false;
    private boolean creativeCoreEnabled = false;
    private boolean volumeEffectEnabled = false;
    private boolean decorate7p1p4Enabled = false;
    private boolean decorate5p1Enabled = false;

    /**
     * Holds every effect built in the constructor except the per-track AR copies, 22 entries in
     * all, so capacity 40 never has to grow. release walks this list and isLoaded tests whether it
     * is empty.
     */
    private final List<AudioEffect> effects = new ArrayList<>(40);

    /**
     * Created at field initialization, which runs before the constructor body, so it already
     * exists when the constructor adds it first to the list.
     */
    private SurroundAndVolume surroundAndVolume = new SurroundAndVolume();
    private SurroundAndVolumeV2 surroundAndVolumeV2;
    private BassEffect bassEffect;
    private VolumeBoostEffect volumeBoostEffect;
    private IIREqualizer eqEffect;
    private BassBoostEffect bassBoostEffect;
    private VIPERIREffect viperIrEffect;
    private Viper4androidEffect viper4androidEffect;
    private VIPER3DEffect viper3DEffect;
    private Virtualizer virtualizerEffect;
    private ViPERAtomsSurroundEffect atomsSurroundEffect;
    private HearingCalibStageEffect hearingCalibStageEffect;
    private HearingCalibEffect hearingCalibEffect;
    private VinylEngineEffect vinylEngineEffect;
    private RtReMixerEffect rtReMixerEffect;
    private ViperIsolateEffect viperIsolateEffect;
    private ViperAREffect viperArEffect;
    private ViPERCreativeCoreEffect viperCreativeCoreEffect;
    private VolumeEffect volumeEffect;
    private VipermcsEffect vipermcsEffect;
    private ViperDecorate7p1p4 decorate7p1p4Effect;
    private ViperDecorate5p1 decorate5p1Effect;
    /**
     * Per-source-track AR effects, separate from viperArEffect. They are not in the effects list,
     * so release frees them in a loop of their own.
     */
    private ViperAREffect[] viperArTracks;

    /**
     * Order matters here: each effect is created and listed, all of them are disabled, and only
     * then are they registered, so no effect is active until its own enable method turns it on.
     */
    public CoreEffectController(KGPlayer kgPlayer) {
        super(kgPlayer);
        effects.add(surroundAndVolume);
        surroundAndVolumeV2 = new SurroundAndVolumeV2();
        effects.add(surroundAndVolumeV2);
        bassEffect = new BassEffect();
        effects.add(bassEffect);
        volumeBoostEffect = new VolumeBoostEffect();
        effects.add(volumeBoostEffect);
        eqEffect = new IIREqualizer();
        effects.add(eqEffect);
        bassBoostEffect = new BassBoostEffect();
        effects.add(bassBoostEffect);
        viperIrEffect = new VIPERIREffect();
        effects.add(viperIrEffect);
        viper4androidEffect = new Viper4androidEffect();
        effects.add(viper4androidEffect);
        viper3DEffect = new VIPER3DEffect();
        effects.add(viper3DEffect);
        virtualizerEffect = new Virtualizer();
        effects.add(virtualizerEffect);
        atomsSurroundEffect = new ViPERAtomsSurroundEffect();
        effects.add(atomsSurroundEffect);
        hearingCalibStageEffect = new HearingCalibStageEffect();
        effects.add(hearingCalibStageEffect);
        hearingCalibEffect = new HearingCalibEffect();
        effects.add(hearingCalibEffect);
        vinylEngineEffect = new VinylEngineEffect();
        effects.add(vinylEngineEffect);
        rtReMixerEffect = new RtReMixerEffect();
        effects.add(rtReMixerEffect);
        viperIsolateEffect = new ViperIsolateEffect();
        effects.add(viperIsolateEffect);
        viperArEffect = new ViperAREffect();
        effects.add(viperArEffect);
        viperCreativeCoreEffect = new ViPERCreativeCoreEffect();
        effects.add(viperCreativeCoreEffect);
        volumeEffect = new VolumeEffect();
        effects.add(volumeEffect);
        vipermcsEffect = new VipermcsEffect();
        effects.add(vipermcsEffect);
        decorate7p1p4Effect = new ViperDecorate7p1p4();
        effects.add(decorate7p1p4Effect);
        decorate5p1Effect = new ViperDecorate5p1();
        effects.add(decorate5p1Effect);

        // Every effect starts disabled. Its enable method, or a setter such as setEQ or
        // setBassBoostLevel, decides later whether it runs.
        for (AudioEffect effect : effects) {
            effect.setEnabled(false);
        }
        // Registration order, which is not the order of construction; the same effect objects are
        // passed, so fields and player registrations stay linked.
        addEffect(rtReMixerEffect);
        addEffect(volumeBoostEffect);
        addEffect(vipermcsEffect);
        addEffect(decorate7p1p4Effect);
        addEffect(decorate5p1Effect);
        addEffect(eqEffect);
        addEffect(surroundAndVolume);
        addEffect(surroundAndVolumeV2);
        addEffect(bassEffect);
        addEffect(bassBoostEffect);
        addEffect(viperIrEffect);
        addEffect(viper4androidEffect);
        addEffect(viperCreativeCoreEffect);
        addEffect(viper3DEffect);
        addEffect(virtualizerEffect);
        addEffect(atomsSurroundEffect);
        addEffect(vinylEngineEffect);
        addEffect(viperIsolateEffect);
        addEffect(viperArEffect);
        addEffect(hearingCalibStageEffect);
        addEffect(hearingCalibEffect);
        addEffect(volumeEffect);

        // 多声源的ViPER-AR音效器，每个声源一个，声源序号从1开始
        viperArTracks = new ViperAREffect[MAX_EFFECT_TRACKS];
        // Loop from 1 so that i is the track number given to addEffect while i - 1 is the array
        // slot. For example, array slot 0, reached with setViperTrackAREnabled(0, ...), is the
        // effect registered as track 1.
        for (int i = 1; i <= MAX_EFFECT_TRACKS; ++i) {
            ViperAREffect viperArEffect = new ViperAREffect();
            // Disabled before registration, like the main effects, until setViperTrackAREnabled or
            // setAllViperTrackAREnabled turns it on.
            viperArEffect.setEnabled(false);
            viperArTracks[i - 1] = viperArEffect;
            addEffect(viperArEffect, i);
        }
    }

    //<editor-fold desc="Basic effect API">
    @Override
    public boolean loadVIPEKernel(String path) {
        // Returns the effect's load result as is and leaves the effect disabled; enableVIPE
        // switches it on separately.
        return viperIrEffect.loadKernelFromeFile(path);
    }

    @Override
    public void enableClearVoice(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setClearVoice:" + enable);
        }
        // clearVoice and dynamicBass share bassEffect, so it stays enabled while either flag is
        // true. For example, with dynamic bass on, turning clear voice off keeps the effect
        // running and only its clear-voice part is switched off.
        clearVoiceEnabled = enable;
        bassEffect.setEnabled(clearVoiceEnabled || dynamicBassEnabled);
        // The sub-feature switch goes to the effect as well as the overall enable, so the effect
        // knows which of its two parts to apply.
        bassEffect.enableClearVoice(enable);
    }

    @Override
    public boolean isClearVoiceEnabled() {
        return clearVoiceEnabled;
    }

    @Override
    public void enableDynamicBass(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setDynamicBass:" + enable);
        }
        dynamicBassEnabled = enable;
        bassEffect.setEnabled(clearVoiceEnabled || dynamicBassEnabled);
        // Same shared-enable rule as enableClearVoice, with the roles of the two flags swapped.
        bassEffect.enableDynamicBass(enable);
    }

    @Override
    public boolean isDynamicBassEnabled() {
        return dynamicBassEnabled;
    }

    @Override
    public void enableVIPE(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setVIPE:" + enable);
        }
        // Only the enable state changes here; the kernel has to be loaded separately through
        // loadVIPEKernel.
        vipeEnabled = enable;
        viperIrEffect.setEnabled(vipeEnabled);
    }

    @Override
    public boolean isVIPEEnabled() {
        return vipeEnabled;
    }

    @Override
    public void setV4aEnabled(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setV4aEnabled:" + enable);
        }
        this.v4aEnabled = enable;
        // Other v4a methods check v4aEnabled, so this has to be called with true before they have
        // any effect.
        this.viper4androidEffect.setEnabled(this.v4aEnabled);
    }

    @Override
    public boolean isV4aEnabled() {
        return this.v4aEnabled;
    }

    @Override
    public void setV4aVPFIRS(String vpf, String irs, int modeId) {
        KGLog.i(LOG_TAG, "setV4a_VPFIRS isV4aEnable = " + v4aEnabled +
                ", vpf = " + (TextUtils.isEmpty(vpf) ? "null" : vpf) +
                ", irs = " + (TextUtils.isEmpty(irs) ? "null" : irs) +
                ", modeId = " + modeId
        );
        // Ignored while v4a is disabled, so calling this before setV4aEnabled(true) is lost rather
        // than queued.
        if (!this.v4aEnabled) {
            return;
        }
        // With both paths empty the method returns before cleanSetting, so the settings already
        // committed stay in place.
        if (TextUtils.isEmpty(vpf) && TextUtils.isEmpty(irs)) {
            return;
        }

        // cleanSetting starts a fresh configuration and commitSetting applies it at the end, so
        // the files and mode set in between are applied together.
        viper4androidEffect.cleanSetting();
        if (!TextUtils.isEmpty(vpf)) {
            viper4androidEffect.setVPFFile(vpf);
        } else {
            // When only an IRS file is given, the caller's modeId is replaced with 16 before it is
            // applied.
            modeId = 16;
        }
        if (!TextUtils.isEmpty(irs)) {
            viper4androidEffect.setIRSFile(irs);
        }

        viper4androidEffect.setModeID(modeId);
        // Without this commit, the files and mode set above would only be staged, not applied.
        viper4androidEffect.commitSetting();
    }

    public int setV4aModeID(int modeId) {
        // Unlike the other v4a setters this one does not check v4aEnabled, and it returns the
        // effect's result code as is.
        return this.viper4androidEffect.setModeID(modeId);
    }

    public void resetV4aDefault() {
        if (v4aEnabled) {
            this.viper4androidEffect.resetDefault();
        }
    }

    public void setV4aCommandSet(final int groupid, final int params, final int value) {
        KGLog.d(LOG_TAG, "setV4aCommandSet:" + groupid + "," + params + "," + value);
        if (v4aEnabled) {
            // A value of -1 selects the two-argument command form, so -1 itself can never be sent
            // as a value through this overload.
            if (value == -1)
                this.viper4androidEffect.ViPERCommandSet(groupid, params);
            else
                this.viper4androidEffect.ViPERCommandSet(groupid, params, value);
        }
    }

    public void setV4aCommandSet(final int groupid, final int params, final byte[] value) {
        // The byte array is turned into a string only for the log; the command itself gets the
        // array unchanged.
        KGLog.d(LOG_TAG, "setV4aCommandSet:" + groupid + "," + params + "," + SystemUtil.byteArrayToString(value));
        if (v4aEnabled) {
            this.viper4androidEffect.ViPERCommandSet(groupid, params, value);
        }
    }

    public void setV4aCommandSet(final int groupid, final int bandIndex, final float[] tfParams, final float[] tdParams) {
        KGLog.d(LOG_TAG, "setV4aCommandSet:" + groupid + "," + bandIndex + "," + SystemUtil.floatArrayToString(tfParams)
                + "," + SystemUtil.floatArrayToString(tdParams));
        if (v4aEnabled) {
            // Forwarded only while v4a is enabled, like the other command overloads.
            this.viper4androidEffect.ViPERCommandSet(groupid, bandIndex, tfParams, tdParams);
        }
    }

    @Override
    public void enable3DVIPER(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setVIPER3DEnabled:" + enable);
        }
        this.viper3DEnabled = enable;
        // The flag also gates setVIPER3DRotationSpeed and setVIPER3DDistance, so those calls are
        // dropped while this is false.
        this.viper3DEffect.setEnabled(viper3DEnabled);
    }

    @Override
    public boolean isVIPER3DEnabled() {
        return viper3DEnabled;
    }

    @Override
    public void enableVirtualizer(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setVirtualizerEnabled:" + enable);
        }
        this.virtualizerEnabled = enable;
        this.virtualizerEffect.setEnabled(virtualizerEnabled);
    }

    @Override
    public boolean isVirtualizerEnabled() {
        return virtualizerEnabled;
    }

    @Override
    public void set51ViperDecorateEffectEnable(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "set51ViperDecorateEffectEnable:" + enable);
        }
        // The 5.1 and 7.1.4 decorate effects have separate flags, and isViperDecorateEnabled
        // reports true if either one is on.
        this.decorate5p1Effect.setEnabled(enable);
        this.decorate5p1Enabled = enable;
    }

    @Override
    public boolean isViperDecorateEnabled() {
        // True when at least one of the two decorate layouts is enabled; it cannot say which.
        return decorate7p1p4Enabled || decorate5p1Enabled;
    }

    @Override
    public void set714ViperDecorateEffectEnable(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "set714ViperDecorateEffectEnable:" + enable);
        }
        this.decorate7p1p4Effect.setEnabled(enable);
        this.decorate7p1p4Enabled = enable;
    }

    @Override
    public void setWYFEffectEnable(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setWYFEffectEnable:" + enable);
        }
        // Enabling loads the three values stored at indices 0, 1 and 2 of
        // SoundEffectHelper.mWYFEffectParams, which overwrites any earlier setWYFEffectParam call;
        // custom values must therefore be set after enabling. Disabling leaves the parameters as
        // they are.
        if (enable) {
            setWYFEffectParam(SoundEffectHelper.mWYFEffectParams[0],
                    SoundEffectHelper.mWYFEffectParams[1],
                    SoundEffectHelper.mWYFEffectParams[2]);
        }
        this.surroundAndVolume.setEnabled(enable);
        this.wyfEnabled = enable;
    }

    @Override
    public boolean isWYFEffectEnabled() {
        return wyfEnabled;
    }

    @Override
    public void setWYFEffectEnableV2(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setWYFEffectEnableV2:" + enable);
        }
        // Same rule as setWYFEffectEnable, using the V2 parameter array and the V2 effect.
        if (enable) {
            setWYFEffectParamV2(SoundEffectHelper.mWYFEffectV2Params[0],
                    SoundEffectHelper.mWYFEffectV2Params[1],
                    SoundEffectHelper.mWYFEffectV2Params[2]);
        }
        this.surroundAndVolumeV2.setEnabled(enable);
        this.wyfV2Enabled = enable;
    }

    @Override
    public boolean isWYFEffectV2Enabled() {
        return wyfV2Enabled;
    }

    @Override
    public void setVolumeEffectEnable(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setVolumeEffectEnable:" + enable);
        }
        if (enable) {
            // Enabling sets both channels to the linear value of 0 dB, so any left/right volumes
            // set earlier are replaced whenever this is called with true.
            float line = CustomEffectParams.dBToLinear(0);
            volumeEffect.setVolume(line, line);
        }
        this.volumeEffect.setEnabled(enable);
        this.volumeEffectEnabled = enable;
    }

    @Override
    public boolean isVolumeEffectEnabled() {
        return volumeEffectEnabled;
    }

    @Override
    public void setWYFEffectParam(float surroundValue, float volumeRatio, float volumeMaxGain) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setWYFEffectEnable:surround=" + surroundValue + ";radio=" + volumeRatio + ";maxgain=" + volumeMaxGain);
        }
        // Parameters change without touching the enable state, so they take effect only while
        // setWYFEffectEnable(true) holds; enabling again reloads the defaults over them.
        surroundAndVolume.setSurroundValue(surroundValue);
        surroundAndVolume.setVolumeRatio(volumeRatio);
        surroundAndVolume.setVolumeMaxGain(volumeMaxGain);
    }

    @Override
    public void setWYFEffectParamV2(float surroundValue, float volumeRatio, float volumeMaxGain) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setWYFEffectParamV2:surround=" + surroundValue + ";radio=" + volumeRatio + ";maxgain=" + volumeMaxGain);
        }
        surroundAndVolumeV2.setSurroundValue(surroundValue);
        surroundAndVolumeV2.setVolumeRatio(volumeRatio);
        surroundAndVolumeV2.setVolumeMaxGain(volumeMaxGain);
    }

    @Override
    public void setBassBoostLevel(int level) {
        if (KGLog.DEBUG) {
            KGLog.i(LOG_TAG, "setBassBoostLevel:" + level);
        }
        // The incoming level is scaled by 20/100 with integer division. For example, 100 becomes
        // 20, 50 becomes 10, and 4 becomes 0, which disables the effect.
        level = level * 20 / 100;
        bassBoostEffect.setEnabled(level > 0);
        bassBoostEffect.setLevel(level);
    }

    @Override
    public void setVolumeBoost(int energy) {
        if (KGLog.DEBUG) {
            KGLog.i(LOG_TAG, "setVolumeBoost:" + energy);
        }
        // The effect runs only for positive energy, but the value is still passed on when it is
        // zero or negative.
        volumeBoostEffect.setEnabled(energy > 0);
        volumeBoostEffect.setEnergy(energy);
    }

    @Override
    public void setVolume(float leftRate, float rightRate) {
        // Unlike setVolumeEffectEnable, this always enables the effect and sets the flag, whatever
        // the volumes are.
        volumeEffect.setVolume(leftRate, rightRate);
        volumeEffect.setEnabled(true);
        volumeEffectEnabled = true;
    }

    @Override
    public void setVolumeBalance(int progress) {
        if (KGLog.DEBUG) {
            KGLog.i(LOG_TAG, "setVolumeBalance:" + progress);
        }

        float leftRate = 0;
        float rightRate = 0;
        // Progress is clamped to 0..100, and the louder side stays at 1 while the other falls off
        // linearly. For example, 25 gives left 1 and right 0.5, 50 gives 1 and 1, 75 gives 0.5 and
        // 1, and 100 gives 0 and 1.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        if (progress < 50) {
            leftRate = 1;
            rightRate = progress / 50.0f;
        } else {
            leftRate = (100 - progress) / 50.0f;
            rightRate = 1;
        }
        if (KGLog.DEBUG) {
            KGLog.i(LOG_TAG, "setVolumeBalance:leftRate=" + leftRate + "rightRate=" + rightRate);
        }
        // Balance is applied through the player from the base class, not through volumeEffect, so
        // it does not change volumeEffectEnabled.
        player.setVolume(leftRate, rightRate);
    }

    @Override
    public void setEQ(int[] gain) {
        if (KGLog.DEBUG) {
            KGLog.i(LOG_TAG, "setEQ:" + Arrays.toString(gain));
        }
        // The gains are always passed on, but the equalizer runs only when at least one band is
        // non-zero; a null array counts as flat.
        eqEffect.setEQValue(gain);
        eqEffect.setEnabled(!isFlat(gain));
    }
    //</editor-fold>

    @Override
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "release, effects.size: " + effects.size());
        }
        // Each listed effect is released and the list is then emptied, which makes isLoaded return
        // false afterwards.
        for (AudioEffect effect : effects) {
            effect.release();
        }
        effects.clear();
        // The per-track AR effects are not in the effects list, so they are released here on their
        // own.
        for (ViperAREffect effect : viperArTracks) {
            effect.release();
        }
    }

    // ********************* CoreEffect API *********************
    public float[] setVolumeEffectVolumes(int speakerId, float[] volume) {
        // Returns the effect's result as is and does not change the enable state.
        return volumeEffect.setVolumes(speakerId, volume);
    }

    public void setVIPER3DRotationSpeed(int rpmSpeed) {
        KGLog.d(LOG_TAG, "setVIPER3DRotationSpeed:" + rpmSpeed);
        // Dropped while viper3DEnabled is false; the target-angle and advance methods below have
        // no such check.
        if (viper3DEnabled)
            viper3DEffect.setRotationSpeed(rpmSpeed);
    }

    public void setVIPER3DDistance(int distance) {
        KGLog.d(LOG_TAG, "setVIPER3DDistance:" + distance);
        if (viper3DEnabled)
            viper3DEffect.setVIPER3DDistance(distance);
    }

    public void setVIPER3DToTargetAngle(float angle) {
        viper3DEffect.setToTargetAngle(angle);
    }

    public void setVIPER3DAdvanceToTargetAngle(float angle) {
        viper3DEffect.setAdvanceToTargetAngle(angle);
    }

    public void resumeVIPER3DAdvance() {
        viper3DEffect.resumeAdvance();
    }

    public void setHearingCalibStageEnabled(boolean enable) {
        // The flag and the effect are set together, so isHearingCalibStageEnabled mirrors the
        // effect's state.
        this.stageCalibEnabled = enable;
        this.hearingCalibStageEffect.setEnabled(enable);
    }

    public boolean isHearingCalibStageEnabled() {
        return stageCalibEnabled;
    }

    /**
     * This and the stage methods below return the effect's result code unchanged.
     */
    public int saveHearingCalibStageCoeffs(String path) {
        return this.hearingCalibStageEffect.saveCoeffsToFile(path);
    }

    public int resetHearingCalibStage() {
        return this.hearingCalibStageEffect.resetStage();
    }

    public int setHearingCalibStageValue(int stage) {
        return this.hearingCalibStageEffect.stageSetValue(stage);
    }

    public int enterHearingCalibStage(int id) {
        return this.hearingCalibStageEffect.enterStage(id);
    }

    public void setHearingCalibEnabled(boolean enable) {
        this.hearingCalibEnabled = enable;
        // Coefficients loaded with loadHearingCalibCoeffs are independent of this switch.
        this.hearingCalibEffect.setEnabled(enable);
    }

    public boolean isHearingCalibEnabled() {
        return hearingCalibEnabled;
    }

    public int loadHearingCalibCoeffs(String path) {
        return this.hearingCalibEffect.loadCoeffs(path);
    }

    public int setHearingCalibLevel(int level) {
        return this.hearingCalibEffect.setLevel(level);
    }

    public void setViperIsolateEnabled(boolean enable) {
        this.isolateEnabled = enable;
        this.viperIsolateEffect.setEnabled(enable);
    }

    public boolean isViperIsolateEnabled() {
        return isolateEnabled;
    }

    public void setViperAREnabled(boolean enable) {
        this.viperArEnabled = enable;
        // Enables only the main AR effect; the per-track copies are switched with the track
        // methods.
        this.viperArEffect.setEnabled(enable);
    }

    public boolean isAmbienceEnabled() {
        return ambienceEnabled;
    }

    public boolean isViperAREnabled() {
        return viperArEnabled;
    }

    public void setRtReMixerEnabled(boolean enable) {
        this.rtReMixerEnabled = enable;
        this.rtReMixerEffect.setEnabled(enable);
    }

    public boolean isRtReMixerEnabled() {
        return rtReMixerEnabled;
    }

    public int getRtReMixerBPM() {
        // The BPM getters and setters here return the effect's values and codes directly.
        return this.rtReMixerEffect.getBPM();
    }

    public int setRtReMixerBPM(int rpm) {
        // The argument named rpm is passed on as the BPM value.
        return this.rtReMixerEffect.setBPM(rpm);
    }

    public int getRtReMixerTrackBPM() {
        return this.rtReMixerEffect.getTrackBPM();
    }

    public void setVinylStyle(float value) {
        this.vinylEngineEffect.setStyle(value);
    }

    public void setVinylWarp(float value) {
        this.vinylEngineEffect.setWarp(value);
    }

    public void setVinylWear(float value) {
        this.vinylEngineEffect.setWear(value);
    }

    public void setVinylDiscYear(float year) {
        this.vinylEngineEffect.setDiscYear(year);
    }

    public void setVinylYear(float year) {
        this.vinylEngineEffect.setYear(year);
    }

    public void setVinylDirt(float value) {
        this.vinylEngineEffect.setDirt(value);
    }

    public void setVinylRPM(float value) {
        this.vinylEngineEffect.setRPM(value);
    }


    public void setVinylEngineEnabled(boolean value) {
        // No flag is kept for the vinyl engine, so there is no getter for its state in this class.
        this.vinylEngineEffect.setEnabled(value);
    }

    public void resetVinylEngine() {
        // Restores the vinyl effect's own defaults; the enable state is not changed here.
        this.vinylEngineEffect.resetToDefault();
    }

    public void configIsolateVirtEnv(float gate, float width) {
        // The isolate configuration methods work whether or not setViperIsolateEnabled is on.
        this.viperIsolateEffect.configVirtEnv(gate, width);
    }

    public void setIsolateCenterGain(float front, float center, float rear) {
        this.viperIsolateEffect.setCenterGain(front, center, rear);
    }

    public void configIsolateBass(int speaker, int proc) {
        this.viperIsolateEffect.configBass(speaker, proc);
    }

    public void enableViperIsolateEnv(boolean enable) {
        this.viperIsolateEffect.enableEnv(enable);
    }

    public void setViperAROverallVolume(float value) {
        // These AR methods act only on the main viperArEffect; per-track equivalents take a
        // trackIndex below.
        this.viperArEffect.setOverallVolume(value);
    }

    public void setViperARLocationCommandBytes(byte[] data) {
        this.viperArEffect.setLocationCommandFormBytes(data);
    }

    public void setViperARSpeakerDefine(int speaker, int location, int channels) {
        this.viperArEffect.setSpeakerDefine(speaker, location, channels);
    }

    public void setViperARWorld(float x, float y, float z, int timeModifier) {
        this.viperArEffect.setWorld(x, y, z, timeModifier);
    }

    public void setViperARSpeakerVolume(int speaker, float gain) {
        this.viperArEffect.setSpeakerVolume(speaker, gain);
    }

    public int[] batchAddViperARSpeakers(byte[] data) {
        // Returns the speaker ids produced by the effect for the packed speaker data.
        return this.viperArEffect.batchAddSpeaker(data);
    }

    public void batchSetViperARSpeakerLocations(byte[] commands) {
        this.viperArEffect.batchSetSpeakerLocations(commands);
    }

    public void removeViperARSpeaker(int speakerId) {
        this.viperArEffect.removeSpeaker(speakerId);
    }

    public void batchRemoveViperARSpeakers(int[] speakerIds) {
        this.viperArEffect.batchRemoveSpeaker(speakerIds);
    }

    public byte[] getViperARSpeakersStatus() {
        return this.viperArEffect.getAllSpeakersStatus();
    }

    public int[] getViperARSupportSpeakerTypes(int count) {
        return this.viperArEffect.getSupportSpeakerTypes(count);
    }

    public int addViperARSpeaker(float x, float y, float z, int type, int id, float volume) {
        return this.viperArEffect.addSpeaker(x, y, z, type, id, volume);
    }

    public void setViperARSpeakerLocation(int speaker, float x, float y, float z) {
        this.viperArEffect.setSpeakerLocation(speaker, x, y, z);
    }

    public void setViperARLocationCommand(ViperAREffect.LocationCommand command) {
        this.viperArEffect.setLocationCommand(command);
    }

    public void setViperARProcessMode(int id) {
        this.viperArEffect.setProcessMode(id);
    }

    public int setAtomsConfigChannel(int channelId, int speaker, int frequency, float crosstalkGain) {
        // The atoms setters return the effect's result code and do not check atomsSurroundEnabled.
        return this.atomsSurroundEffect.setConfigChannel(channelId, speaker, frequency, crosstalkGain);
    }

    public int setAtomsLFEFrequency(float frequency) {
        return this.atomsSurroundEffect.setLFEFrequency(frequency);
    }

    public int setAtomsFrontWidth(float width) {
        return this.atomsSurroundEffect.setFrontWidth(width);
    }

    public int setAtomsCenterGain(float gain) {
        return this.atomsSurroundEffect.setCenterGain(gain);
    }

    public int setAtomsAmbientWidth(float width) {
        return this.atomsSurroundEffect.setAmbientWidth(width);
    }

    public int setAtomsOverallGain(float gain) {
        return this.atomsSurroundEffect.setOverallGain(gain);
    }

    public void setAtomsSurroundEnabled(boolean enable) {
        this.atomsSurroundEnabled = enable;
        this.atomsSurroundEffect.setEnabled(enable);
    }

    public boolean isAtomsSurroundEnabled() {
        return atomsSurroundEnabled;
    }

    public void setCreativeCoreEnabled(boolean enable) {
        // Flag and effect are set together, so isCreativeCoreEnabled mirrors the effect's state.
        this.creativeCoreEnabled = enable;
        this.viperCreativeCoreEffect.setEnabled(enable);
    }

    public boolean isCreativeCoreEnabled() {
        return creativeCoreEnabled;
    }

    public void setCreativeCoreConfigFile(String path) {
        // The file, bytes, stream and net-config setters are alternative ways of handing a
        // configuration to the same effect.
        this.viperCreativeCoreEffect.setConfigFile(path);
    }

    public void setCreativeCoreConfigBytes(byte[] bytes) {
        this.viperCreativeCoreEffect.setConfigBytes(bytes);
    }

    public void setCreativeCoreConfigInputStream(InputStream inputStream) {
        this.viperCreativeCoreEffect.setConfigInputStream(inputStream);
    }

    public boolean setCreativeCoreConfigFromNet(ViPERNetCreativeCoreConfig creativeCoreConfig) {
        // Returns whether the effect accepted the config passed in.
        return this.viperCreativeCoreEffect.setConfigFromNet(creativeCoreConfig);
    }

    /**
     * Flat means every band gain is 0, so the equalizer would change nothing.
     */
    private boolean isFlat(int[] gains) {
        // Returns on the first non-zero band. For example, [0, 0, 3] is not flat, while null or
        // [0, 0, 0] is flat.
        if (gains != null) {
            for (int gain : gains) {
                if (gain != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isValidTrackIndex(int trackIndex) {
        // Accepts 0 to 31; 32 and any negative value are rejected.
        return 0 <= trackIndex && trackIndex < MAX_EFFECT_TRACKS;
    }

    public void setViperTrackAREnabled(int trackIndex, boolean enable) {
        // An invalid index is only logged, and only in debug builds; otherwise the call is ignored
        // without a signal.
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "setViperTrackAREnable: not support");
            }
            return;
        }
        viperArTracks[trackIndex].setEnabled(enable);
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setViperTrackAREnable: trackIndex=" + trackIndex + ", enable=" + enable);
        }
    }

    /**
     * Switches all 32 track effects at once and leaves the main viperArEffect unchanged.
     */
    public void setAllViperTrackAREnabled(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setViperTrackAREnable: enable=" + enable);
        }
        // set all tracks
        for (ViperAREffect effect : viperArTracks) {
            effect.setEnabled(enable);
        }
    }

    public int[] batchAddViperARTrackSpeakers(int trackIndex, byte[] data) {
        // An invalid index returns null, so callers must check for null before using the speaker
        // ids.
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "viperARBatchAddSpeaker: not found effect index=" + trackIndex);
            }
            return null;
        }
        int[] ret = viperArTracks[trackIndex].batchAddSpeaker(data);
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "viperARBatchAddSpeaker: trackIndex=" + trackIndex + ", speakerIds=[" + ret[0] + ", " + ret[1] + "]");
        }
        return ret;
    }

    public void batchRemoveViperARTrackSpeakers(int trackIndex, int[] speakers) {
        // An invalid index is ignored, with a log line only in debug builds.
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "viperARBatchRemoveSpeaker: not found effect index=" + trackIndex);
            }
            return;
        }
        viperArTracks[trackIndex].batchRemoveSpeaker(speakers);
    }

    public void batchSetViperARTrackSpeakerLocations(int trackIndex, byte[] commands) {
        // An invalid index is ignored; the track's commands are applied only to the selected array
        // slot.
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "viperARBatchSetSpeakerLocations: not found effect index=" + trackIndex);
            }
            return;
        }
        viperArTracks[trackIndex].batchSetSpeakerLocations(commands);
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "viperARBatchSetSpeakerLocations: trackIndex=" + trackIndex);
        }
    }

    public void setViperARTrackLocationCommand(int trackIndex, ViperAREffect.LocationCommand command) {
        // Same index check as the other track methods, sending the command to one track's effect.
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "viperARBatchSetSpeakerLocations: not found effect index=" + trackIndex);
            }
            return;
        }
        viperArTracks[trackIndex].setLocationCommand(command);
    }

    public byte[] getViperARTrackSpeakersStatus(int trackIndex) {
        // Returns null for an invalid index; otherwise the status bytes come straight from that
        // track's effect.
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "viperARGetAllSpeakersStatus: not found effect index=" + trackIndex);
            }
            return null;
        }
        return viperArTracks[trackIndex].getAllSpeakersStatus();
    }

    public void setViperARTrackWorld(int trackIndex, float x, float y, float z, int modifier) {
        // An invalid index is ignored; otherwise the world values go to the selected track only.
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(LOG_TAG, "viperARInitAndSetWord: not found effect index=" + trackIndex);
            }
            return;
        }
        viperArTracks[trackIndex].setWorld(x, y, z, modifier);
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "viperARInitAndSetWord: trackIndex=" + trackIndex);
        }
    }

    public void setVipermcsEnabled(boolean enable) {
        // No flag is kept here; isVipermcsEnabled asks the effect itself.
        this.vipermcsEffect.setEnabled(enable);
    }

    public void setVipermcsUseSpeaker(boolean useSpeaker) {
        this.vipermcsEffect.setUseSpeaker(useSpeaker);
    }

    /**
     * The annotation admits the whole int range, so any int value is forwarded to the effect.
     */
    public int cleanEmVMCSRefFileMemory(@IntRange(from = -2147483648L) int result) {
        return this.vipermcsEffect.cleanEmVMCSRefFileMemory(result);
    }

    public int setEmVMCSRef(@IntRange(from = -2147483648L) int speakerChannel) {
        return this.vipermcsEffect.setEmVMCSRef(speakerChannel);
    }

    /**
     * The annotation admits any float from the most negative finite value upward; the effect
     * returns the ratio it reports.
     */
    public float setVipermcsEffectRatio(@FloatRange(from = -3.4028234663852886E38) float ratio) {
        return this.vipermcsEffect.setEffectRatio(ratio);
    }

    public int setEmVMCSRefFile(@IntRange(from = -2147483648L) int speakerChannel, String dataPath) {
        return this.vipermcsEffect.setEmVMCSRefFile(speakerChannel, dataPath);
    }

    /**
     * Returns the array the effect gives back for the channel enables passed in.
     */
    public VipermcsEffect.ChannelEnable[] setVipermcsChannelEnable(VipermcsEffect.ChannelEnable[] channelEnables) {
        return this.vipermcsEffect.setChannelEnable(channelEnables);
    }

    public VipermcsEffect.ChannelVolume[] setVipermcsChannelVolume(final VipermcsEffect.ChannelVolume[] channelVolumes) {
        return this.vipermcsEffect.setChannelVolume(channelVolumes);
    }

    public boolean isVipermcsEnabled() {
        // Reads the effect's own enable state, unlike most getters here, which return a local
        // flag.
        return this.vipermcsEffect.getEnabled();
    }

    public int setRtReMixerSampleTracksVolume(float gain) {
        // These remixer setters return the effect's result code and do not check rtReMixerEnabled.
        return this.rtReMixerEffect.setSampleTracksVolume(gain);
    }

    public int setRtReMixerTrackInfo(String trackInstanceID, String samplePath, String stringArgs, String jsonArgs) {
        return this.rtReMixerEffect.setTrackInfo(trackInstanceID, samplePath, stringArgs, jsonArgs);
    }

    public int setRtReMixerPackInfo(String filterType, String intensity, String[] stringArray) {
        return this.rtReMixerEffect.setPackInfo(filterType, intensity, stringArray);
    }

    public int cleanRtReMixerVolume() {
        return this.rtReMixerEffect.cleanSetVolume();
    }

    public int setRtReMixerVolume(int index, float volume) {
        return this.rtReMixerEffect.setRtReMixerVolume(index, volume);
    }

    public boolean set714DecorateReverbParam(int channels, float[] reverbParam) {
        // Returns whether the 7.1.4 effect accepted the parameters for the given channel count.
        return this.decorate7p1p4Effect.setReverbParam(channels, reverbParam);
    }

    public boolean set714DecorateVolumes(int channels, float[] volumes) {
        return this.decorate7p1p4Effect.setVolumes(channels, volumes);
    }


    //<editor-fold desc="Core effect switches and values">
    // The player-level switches and values the song player sets on the core engine. They have no
    // twin among the effects above, so each is kept here as set and read back as set; nothing is
    // sent to the native engine for them.
    private boolean coreEnabled = false;
    private boolean bypass = false;
    private boolean surround = false;
    private boolean bass = false;
    private boolean vocal = false;
    private boolean limiter = false;
    private boolean standardMode = false;
    private boolean alternateMode = false;
    private boolean mute = false;
    private int strength = 0;
    private int pitch = 0;
    private float effectStrength = 0f;
    private String effectConfig;
    private byte[] effectData;
    /**
     * One value per key in each map: setting the same type or index again overwrites the earlier
     * value.
     */
    private final java.util.Map<Integer, Integer> params = new java.util.HashMap<>();
    private final java.util.Map<Integer, Boolean> switches = new java.util.HashMap<>();

    /**
     * These accessors are synchronized on this controller so that values written on one thread are
     * visible to readers on another. This setEnabled stores coreEnabled only and does not enable
     * or disable any audio effect.
     */
    public synchronized void setEnabled(boolean enabled) {
        coreEnabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return coreEnabled;
    }

    public synchronized void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public synchronized void setSurround(boolean surround) {
        this.surround = surround;
    }

    public synchronized boolean isSurround() {
        return surround;
    }

    public synchronized void setBass(boolean bass) {
        this.bass = bass;
    }

    public synchronized boolean isBass() {
        return bass;
    }

    public synchronized void setVocal(boolean vocal) {
        this.vocal = vocal;
    }

    public synchronized boolean isVocal() {
        return vocal;
    }

    public synchronized void setLimiter(boolean limiter) {
        this.limiter = limiter;
    }

    public synchronized void setStandardMode(boolean standardMode) {
        this.standardMode = standardMode;
    }

    public synchronized boolean isStandardMode() {
        return standardMode;
    }

    public synchronized void setAlternateMode(boolean alternateMode) {
        this.alternateMode = alternateMode;
    }

    public synchronized boolean isAlternateMode() {
        return alternateMode;
    }

    public synchronized void setMute(boolean mute) {
        this.mute = mute;
    }

    public synchronized void setStrength(int strength) {
        this.strength = strength;
    }

    public synchronized void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public synchronized void setEffectStrength(float effectStrength) {
        this.effectStrength = effectStrength;
    }

    /**
     * Written by the one-argument setVolume; it is separate from volumeEffect and from the
     * two-channel setVolume.
     */
    private float effectVolume = 0f;

    /** The effect volume; kept as set. 0: stored. */
    public synchronized int setVolume(float volume) {
        // Unlike setVolume(float, float), this does not touch volumeEffect; it only stores the
        // value and always returns 0.
        this.effectVolume = volume;
        return 0;
    }

    public synchronized void setEffectConfig(String config) {
        this.effectConfig = config;
    }

    public synchronized void setEffectData(byte[] data) {
        // The array is copied, so changes the caller makes to the array afterwards do not reach
        // the stored data.
        this.effectData = data == null ? null : data.clone();
    }

    /** The effect data last set, or null. */
    public synchronized byte[] getData() {
        // A copy is returned, so callers cannot change the stored data through the result.
        return effectData == null ? null : effectData.clone();
    }

    public synchronized void setParam(int type, int value) {
        // Keyed by type, so repeated calls with the same type keep only the last value.
        params.put(type, value);
    }

    public synchronized void setSwitch(int index, boolean on) {
        switches.put(index, on);
    }

    /** Ready once the controller has a player to attach its effects to. */
    public boolean isReady() {
        // Depends only on the base class returning a non-null player; effect state is not checked.
        return getPlayer() != null;
    }

    /** Loaded once the effects are registered, which the constructor does. */
    public boolean isLoaded() {
        // True from construction until release empties the effects list.
        return !effects.isEmpty();
    }

    /** Turns every switch above off and forgets the values. */
    public synchronized void reset() {
        // Clears only the stored player-level values in this group; the audio effects and their
        // enable flags are left as they were.
        coreEnabled = false;
        bypass = false;
        surround = false;
        bass = false;
        vocal = false;
        limiter = false;
        standardMode = false;
        alternateMode = false;
        mute = false;
        strength = 0;
        pitch = 0;
        effectStrength = 0f;
        effectConfig = null;
        effectData = null;
        params.clear();
        switches.clear();
    }
    //</editor-fold>
}
