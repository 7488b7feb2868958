/*
 * Keeps a single current sound effect and changes it only through instructions posted to an inner
 * handler, so that enabling, closing and re-applying effects run one at a time in the order they
 * were sent. Public methods check their input, ask the controller chain (multi-track first, then
 * the viper controller) whether an effect may open or must close, and then post an instruction.
 * `handleInstruction` dispatches on the instruction code and changes `currentEffect` under `lock`.
 * `pendingMusicEffect` records the song whose effect was just closed or selected, so a following
 * non-enabling apply for that same song is skipped once. `initialize` must run before any send
 * method, because it creates the handler and sets the player.
 */
package com.zaltatro.common.eq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.common.eq.soundeffect.MultiTrackSoundEffect;
import com.zaltatro.common.eq.soundeffect.SoundEffect;
import com.zaltatro.common.eq.soundeffect.Stereo3DSoundEffect;
import com.zaltatro.common.eq.soundeffect.WrapSoundEffect;
import com.zaltatro.ultimatetv.core.instruction.Instruction;
import com.zaltatro.ultimatetv.core.instruction.InstructionHandler;
import com.zaltatro.ultimatetv.framework.manager.NewSongPlayerManager;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * 音效管理：通过指令队列开启、切换和关闭当前音效
 */
public class SoundEffectManager {

    /**
     * Value carried in an instruction's arg1; the handler reads arg1 == MODE_ON as "enable", and
     * senders that pass 1 or 0 rely on MODE_ON being 1.
     */
    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 2;

    private NewSongPlayerManager playerManager;
    /**
     * The one effect currently applied to playback, or null; read and replaced only while holding
     * `lock`.
     */
    private SoundEffect currentEffect;
    private EffectInstructionHandler instructionHandler;

    /**
     * Song and effect from the last close or select instruction; cleared by every other
     * instruction, and consumed by an apply-music instruction for the same song object.
     */
    private Pair<KGMusicWrapper, SoundEffect> pendingMusicEffect;
    private KGMusicWrapper currentMusic;

    /**
     * When false, apply-music instructions whose arg1 is not MODE_ON are dropped; set through
     * `sendEnableInstruction`.
     */
    private boolean enabled = true;

    /**
     * Builds the controller chain that `effectStore` heads: multi-track is asked first and viper
     * is its next. `lock` is already set here, because field initializers run before the
     * constructor body.
     */
    private SoundEffectManager() {
        effectStore = MultiTrackSoundEffectController.getInstance();
        effectStore.setNext(ViperSoundEffectController.getInstance());
    }

    public static SoundEffectManager getInstance() {
        return SingletonHolder.getInstance();
    }


    /**
     * 将耳机状态变化通知给当前音效
     */
    private void notifyHeadsetStatus(boolean connected) {
        // The effect is read under the lock, but the callback below runs after the lock is
        // released, so the effect's handler never runs while holding it.
        SoundEffect current;
        synchronized (lock) {
            current = currentEffect;
            if (current == null) {
                return;
            }
            current = current.getSoundEffect();
        }
        current.onHeadsetStatusChange(connected);
    }

    /**
     * 开启3D环绕音效
     */
    public void enableStereo3D() {
        // Posted with fromUser true, so it goes through the deferred-enable instruction, not the
        // force-open path.
        WrapSoundEffect wrapedEffect = new WrapSoundEffect(Stereo3DSoundEffect.getInstance());
        sendWrappedEffect(wrapedEffect, true);
    }

    /**
     * Called from the spatial-permission instruction after the controllers have re-checked
     * privilege. An effect that still reports canUse is kept as it is.
     */
    private void releaseCurrentEffect(boolean immediate) {
        SoundEffect disableEffect = null;
        synchronized (lock) {
            if (currentEffect != null) {
                if (currentEffect.canUse()) {
                    return;
                }
                if (currentEffect.isEnable()) {
                    // Turned off without the immediate flag before being dropped from
                    // `currentEffect`.
                    currentEffect.disable(false);
                }
                disableEffect = currentEffect;
                handleEffectSwitch(disableEffect, false, false);
                currentEffect = null;
                // After a non-multi-track effect is released, the current song is re-applied so
                // the store can pick its effect again. This posts a non-enabling apply-music
                // instruction.
                if (!(disableEffect instanceof MultiTrackSoundEffect)) {
                    enableMusicEffect(currentMusic);
                }
            }
        }
    }

    /**
     * 设置是否在切歌时按歌曲应用音效
     *
     * @param enabled
     */
    public void sendEnableInstruction(boolean enabled) {
        // Encoded as 1 or 0 in arg1; since MODE_ON is 1, the handler turns 1 into true and 0 into
        // false.
        int enable = enabled ? 1 : 0;
        Instruction.obtain(instructionHandler, EffectInstructionHandler.INSTR_SET_ENABLED, enable, 0).send();
    }

    /**
     * Asks the chosen controller for its effect with no song given.
     */
    public SoundEffect createDefaultEffect(boolean viperByDefault) {
        if (viperByDefault) {
            return ViperSoundEffectController.getInstance().getSoundEffect(null);
        }
        return MultiTrackSoundEffectController.getInstance().getSoundEffect(null);
    }

    /**
     * Does nothing when no effect is current. Otherwise it closes that effect in the store and
     * posts a close instruction naming this song, so the handler disables the effect and remembers
     * the song in `pendingMusicEffect`.
     */
    public void applyMusicEffect(KGMusicWrapper wrapper) {
        SoundEffect willDo = null;
        willDo = getEffect();
        if (willDo == null) {
            return;
        }
        final WrapSoundEffect wrapedEffect = new WrapSoundEffect(willDo);
        KGThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                handleWrappedEffect(wrapedEffect);
            }
        });
        effectStore.closeSoundEffect(willDo);
        Instruction.obtain(instructionHandler, EffectInstructionHandler.INSTR_CLOSE_EFFECT,
                MODE_ON, 0, new Pair(wrapper, willDo)).send();
    }

    /**
     * Locks both this object and `lock`; the value can change as soon as it is returned.
     */
    public synchronized SoundEffect getEffect() {
        synchronized (lock) {
            return currentEffect;
        }
    }

    /**
     * Head of the controller chain; `getNext()` on it gives the viper controller.
     */
    private SoundEffectController effectStore;

    /**
     * Must be called once before any send method, since every send uses `instructionHandler`. It
     * ends by posting a non-enabling apply with null music after 500 ms, and the handler replaces
     * the null with the player's current song.
     */
    public void initialize(NewSongPlayerManager player) {
        playerManager = player;
        effectStore.init();
        instructionHandler = new EffectInstructionHandler();
        sendMusicEnableDelayed(null, false, false, 500);
    }

    /**
     * Non-enabling apply, so it is subject to the `enabled` flag and the `pendingMusicEffect`
     * skip.
     */
    public void enableMusicEffect(KGMusicWrapper music) {
        enableMusic(music, false);
    }

    public void applyCurrentMusic(NewSongPlayerManager playerManager) {
        KGMusicWrapper music = playerManager.getCurrentMusicWrapper();
        // Stored so that `releaseCurrentEffect` can later re-apply this song.
        this.currentMusic = music;
        enableMusic(music, true);
    }

    private void handlePlayerChange(SoundEffect willEnable, boolean isEnableCall) {

    }

    /**
     * With waitingForApply true the effect is turned off but stays current, so a later apply can
     * switch it back on. Otherwise it is cleared.
     */
    private void disableEffect(boolean immediate, boolean waitingForApply) {
        synchronized (lock) {
            if (currentEffect != null) {
                if (currentEffect.isEnable()) {
                    currentEffect.disable(immediate);
                }
                if (waitingForApply) {
                    return;
                }
                SoundEffect disable = currentEffect;
                currentEffect = null;
                handleEffectSwitch(disable, false, immediate);
            }
        }
    }

    private void handleEffectSwitch(SoundEffect disableEffect, boolean toOff, boolean immediate) {
    }

    private void dispatchEnable(boolean openAnyWay, boolean immediate, SoundEffect wrapSoundEffect,
                                boolean loadFromStore) {
        SoundEffect innerEffect = wrapSoundEffect;
        if (wrapSoundEffect instanceof WrapSoundEffect) {
            innerEffect = ((WrapSoundEffect) wrapSoundEffect).getSoundEffect();
        }
        enableEffectDeferred(openAnyWay, immediate, wrapSoundEffect, loadFromStore);
    }

    /**
     * 同类音效时替换并按需更新EQ数据，否则关闭旧音效后启用新音效
     *
     * @param immediate
     * @param willDo
     */
    private void enableEffectDeferred(final boolean openAnyWay, final boolean immediate,
                                      final SoundEffect willDo, final boolean onlyReplace) {
        // The effect is "the same" when `SoundEffectUtils.equal` says so. A different effect
        // replaces the current one and is enabled. The same kind swaps in the new instance and
        // keeps the old on/off state.
        synchronized (lock) {
            if (currentEffect == null || !SoundEffectUtils.equal(currentEffect, willDo)) {
                // The old effect is turned off before `currentEffect` is overwritten, because
                // afterwards nothing refers to it.
                if (currentEffect != null) {
                    if (currentEffect.isEnable()) {
                        currentEffect.disable(immediate);
                    }
                }
                currentEffect = willDo;
                currentEffect.setPlayerManager(playerManager);
                if (KGLog.DEBUG) {
                    KGLog.d("player_viper", "enable: current=" + currentEffect +
                            ", playerManager=" + playerManager);
                }
                // An effect that already reports enabled is not enabled again unless openAnyWay
                // asks for it.
                if (!currentEffect.isEnable() || openAnyWay) {
                    currentEffect.enable(immediate);
                }
                handleEffectSwitch(currentEffect, true, immediate);
            } else {
                // On/off state is taken from the old instance and copied to the new one with
                // setEnable, without calling enable.
                boolean isEnable = currentEffect.isEnable();
                boolean eqDataSame;
                // A null-safe comparison: two null EQ data count as the same, and null against
                // non-null counts as different.
                if (currentEffect.getEqData() != null) {
                    eqDataSame = currentEffect.getEqData().equals(willDo.getEqData());
                } else {
                    eqDataSame = (willDo.getEqData() == null);
                }
                // The old instance is marked off so it no longer reports enabled after it is
                // replaced.
                currentEffect.setEnable(false);
                currentEffect = willDo;
                currentEffect.setPlayerManager(playerManager);
                currentEffect.setEnable(isEnable);
                if (KGLog.DEBUG) {
                    KGLog.d("player_viper", "enable: 1 current=" + currentEffect +
                            ", isEqDataSame=" + eqDataSame + ", playerManager=" + playerManager);
                }
                // Example: current is on with EQ A, and willDo is the same kind with EQ B. Then
                // isEnable is true and eqDataSame is false, so only the new EQ data is pushed.
                // Enable is not called again unless openAnyWay is set.
                if (!eqDataSame && isEnable) {
                    currentEffect.enableEQData(immediate, willDo.getEqData());
                }
                if (!eqDataSame) {
                    handleEffectSwitch(currentEffect, true, immediate);
                }
                // This also switches on a replaced effect that was off, because isEnable was
                // copied as false.
                if (!currentEffect.isEnable() || openAnyWay) {
                    if (openAnyWay) {
                        currentEffect = willDo;
                        currentEffect.setPlayerManager(playerManager);
                        if (KGLog.DEBUG) {
                            KGLog.d("player_viper", "enable: 2 current=" + currentEffect +
                                    ", playerManager=" + playerManager);
                        }
                    }
                    currentEffect.enable(immediate);
                }
            }
            // Runs for whichever instance ended up current, under the lock.
            currentEffect.doWhenApply(immediate);
        }
        // Runs after the lock is released.
        handlePlayerChange(willDo, true);
    }

    private void enableEffect(boolean immediate, SoundEffect willDo) {
        // openAnyWay is false, so an effect that is already enabled is not enabled again.
        enableEffectNow(false, immediate, willDo);
    }

    private void enableEffectNow(boolean openAnyWay, boolean immediate, SoundEffect willDo) {
        dispatchEnable(openAnyWay, immediate, willDo, false);
    }

    private synchronized void handleWrappedEffect(WrapSoundEffect wrapedEffect) {
    }

    private synchronized WrapSoundEffect getWrappedEffect() {
        return null;
    }

    public boolean isEffectApplied(String eqId, int eqType) {
        // An empty or null id is never counted as applied.
        if (TextUtils.isEmpty(eqId)) {
            return false;
        }
        synchronized (lock) {
            // The current effect matches only when both its id and its type match. If it doesn't
            // match, the controller chain is asked.
            if (this.currentEffect != null &&
                    this.currentEffect.getEqId().equals(eqId) && this.currentEffect.getEqType() == eqType) {
                return true;
            }
        }
        return effectStore.isEffectActive(eqId, eqType);
    }

    public void sendMusicEnable(KGMusicWrapper music, boolean enable, boolean fromUser) {
        // Any apply-music instruction still queued is removed first, so of several quick requests
        // only the last one runs. arg2 carries fromUser, and the handler reads it as isPassive.
        instructionHandler.removeInstructions(EffectInstructionHandler.INSTR_APPLY_MUSIC);
        Instruction.obtain(instructionHandler, EffectInstructionHandler.INSTR_APPLY_MUSIC, enable ? 1 : 0, fromUser ? 1 : 0, music).send();
    }

    public void sendMusicEnableDelayed(KGMusicWrapper music, boolean enable, boolean fromUser, int delay) {
        // Same removal as `sendMusicEnable`, but the new instruction waits `delay` milliseconds
        // before it runs.
        instructionHandler.removeInstructions(EffectInstructionHandler.INSTR_APPLY_MUSIC);
        Instruction instruction = Instruction.obtain(instructionHandler, EffectInstructionHandler.INSTR_APPLY_MUSIC,
                enable ? 1 : 0, fromUser ? 1 : 0, music);
        instructionHandler.sendInstructionDelayed(instruction, delay);
    }

    public void enableMusic(KGMusicWrapper music, boolean enable) {
        // A programmatic apply: fromUser is false.
        sendMusicEnable(music, enable, false);
    }

    public void enableWrappedEffect(final WrapSoundEffect wrapedEffect) {
        sendWrappedEffect(wrapedEffect, false);
    }

    public void sendWrappedEffect(final WrapSoundEffect wrapedEffect, boolean fromUser) {
        // Ignores a missing wrapper or a wrapper with no effect inside.
        if (wrapedEffect == null || wrapedEffect.getSoundEffect() == null) {
            return;
        }
        SoundEffect willDo = wrapedEffect.getSoundEffect();
        boolean canEnable = false;
        // A recovered effect skips the head controller and asks only its next one. Any other
        // effect is offered to the whole chain. If the controller refuses, nothing is posted.
        if (wrapedEffect.isByRecover()) {
            SoundEffectController next = effectStore.getNext();
            canEnable = next.openSoundEffect(willDo);
            KGLog.d("player_viper", "open by recover, soundEffect=" + willDo + ", canEnable=" + canEnable);
        } else {
            canEnable = effectStore.openSoundEffect(willDo);
        }
        if (!canEnable) {
            return;
        }
        // User requests go through the deferred path with openAnyWay false. Other requests use the
        // enable instruction, where the wrapper's force-open flag becomes openAnyWay.
        if (fromUser) {
            Instruction.obtain(instructionHandler, EffectInstructionHandler.INSTR_ENABLE_DEFERRED,
                    MODE_ON, 0, willDo).send();
        } else {
            Instruction.obtain(instructionHandler, EffectInstructionHandler.INSTR_ENABLE_EFFECT,
                    MODE_ON, wrapedEffect.isForceOpen() ? 1 : 0, willDo).send();
        }
    }

    public void sendPassiveEffect(final KGMusicWrapper music, final WrapSoundEffect wrapedEffect) {
        // Ignores a missing wrapper or a wrapper with no effect inside.
        if (wrapedEffect == null || wrapedEffect.getSoundEffect() == null) {
            return;
        }
        KGThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                handleWrappedEffect(wrapedEffect);
            }
        });
        SoundEffect willDo = wrapedEffect.getSoundEffect();
        // The store closes the effect before the disable instruction runs. If that instruction
        // matches the current effect, it clears it and, for a non-multi-track effect, re-posts an
        // enabling apply for `music`.
        effectStore.closeSoundEffect(willDo);
        Instruction.obtain(instructionHandler, EffectInstructionHandler.INSTR_DISABLE_EFFECT,
                MODE_ON, wrapedEffect.isPassive() ? 1 : 0, new Pair(music, willDo)).send();
    }

    public void applyCurrentMusicEffect() {
        // Depends on `initialize` having set `playerManager`.
        KGMusicWrapper musicWrapper = playerManager.getCurrentMusicWrapper();
        if (musicWrapper != null) {
            applyMusicEffect(musicWrapper);
        }
    }

    /**
     * 更新权限状态，并释放不再可用的当前音效
     */
    public void setSpatialEnabled(boolean enabled) {
        // Privilege is updated synchronously, before the instruction is queued, so `canUse`
        // already reflects the new permission when `releaseCurrentEffect` runs.
        effectStore.checkPrivilege(enabled);
        Instruction.obtain(instructionHandler, EffectInstructionHandler.INSTR_SET_SPATIAL,
                MODE_ON, enabled ? 1 : 0).send();
    }

    public void notifyEffectSelected(KGMusicWrapper music, SoundEffect effect) {
        // A null effect is ignored. Otherwise the handler disables the current effect only if it
        // equals this one, and keeps it as current.
        if (effect == null) {
            return;
        }
        Instruction.obtain(instructionHandler, EffectInstructionHandler.INSTR_SELECT_EFFECT,
                MODE_ON, 0, new Pair(music, effect)).send();
    }

    /**
     * Replaces the current effect without ever calling enable. The same kind swaps instances and
     * marks the old one off, while a different effect turns off the old one first.
     */
    private void enableEffectInternal(boolean immediate, SoundEffect willDo, boolean canEnable) {
        synchronized (lock) {
            // Here "the same" means `SoundEffectUtils.equal`, as in `enableEffectDeferred`.
            if (currentEffect != null && SoundEffectUtils.equal(currentEffect, willDo)) {
                boolean eqDataSame;
                if (currentEffect.getEqData() != null) {
                    eqDataSame = currentEffect.getEqData().equals(willDo.getEqData());
                } else {
                    eqDataSame = (willDo.getEqData() == null);
                }
                currentEffect.setEnable(false);
                currentEffect = willDo;
                currentEffect.setPlayerManager(playerManager);
                if (!eqDataSame) {
                    handleEffectSwitch(currentEffect, true, immediate);
                }
                if (KGLog.DEBUG) {
                    KGLog.d("player_viper", "enableBeforeDownload: current=" + currentEffect +
                            ", isEqDataSame=" + eqDataSame + ", playerManager=" + playerManager);
                }
            } else {
                SoundEffect lastEffect = currentEffect;
                if (lastEffect != null) {
                    if (lastEffect.isEnable()) {
                        currentEffect.disable(immediate);
                    }
                }
                currentEffect = willDo;
                currentEffect.setPlayerManager(playerManager);
                if (KGLog.DEBUG) {
                    KGLog.d("player_viper", "enableBeforeDownload: current=" + currentEffect +
                            ", playerManager=" + playerManager);
                }
                handleEffectSwitch(currentEffect, true, immediate);
            }
            currentEffect.doWhenApply(immediate);
        }
    }

    /**
     * Runs each posted instruction through `handleInstruction`, one at a time; arg1 carries the on
     * flag, and arg2 carries a second flag whose meaning depends on the code.
     */
    public class EffectInstructionHandler extends InstructionHandler {

        private static final int INSTR_APPLY_MUSIC = 1;
        private static final int INSTR_ENABLE_EFFECT = 2;
        private static final int INSTR_SWITCH_EFFECT = 3;
        private static final int INSTR_DISABLE_EFFECT = 4;
        private static final int INSTR_SELECT_EFFECT = 5;
        private static final int INSTR_SET_ENABLED = 6;
        private static final int INSTR_SET_SPATIAL = 7;
        private static final int INSTR_ENABLE_DEFERRED = 8;
        private static final int INSTR_CLOSE_EFFECT = 9;

        private EffectInstructionHandler() {
        }

        @Override
        public void handleInstruction(Instruction instruction) {
            // For most codes `enable` is also passed on as the immediate flag of enable and
            // disable calls.
            boolean enable = instruction.arg1 == MODE_ON;
            SoundEffect willDo;
            switch (instruction.what) {
                case INSTR_APPLY_MUSIC: {
                    KGMusicWrapper music = (KGMusicWrapper) instruction.obj;
                    // A null song, such as the one posted by `initialize`, means the player's
                    // current song.
                    if (music == null) {
                        music = playerManager.getCurrentMusicWrapper();
                    }
                    // With `enabled` false, only enabling applies are carried out.
                    if (!enable && !enabled) {
                        if (KGLog.DEBUG) {
                            KGLog.d("player_viper", "handleInstruction: disable apply music=" +
                                    (music != null ? music.getDisplayName() : null));
                        }
                        return;
                    }
                    // The song object is compared by identity. A non-enabling apply for the song
                    // whose effect was just closed or selected is dropped once, so the effect is
                    // not re-applied.
                    if (!enable && music != null && pendingMusicEffect != null && pendingMusicEffect.first == music) {
                        pendingMusicEffect = null;
                        return;
                    }
                    pendingMusicEffect = null;
                    synchronized (lock) {
                        SoundEffect beforeEffect = currentEffect;
                        // The store chooses the effect for this song. If none is found, the
                        // current effect is disabled and cleared.
                        SoundEffect targetEffect = effectStore.getSoundEffect(music);
                        if (targetEffect != null) {
                            enableEffect(enable, targetEffect);
                        } else {
                            disableEffect(enable, false);
                        }
                        boolean isPassive = instruction.arg2 == 1;
                        if (targetEffect != null || currentEffect != null) {
                            KGLog.d("player_viper", " apply music=" + (music != null ? music.getDisplayName() : "")
                                    + ", quality=" + (music != null && music.getQualityInfo() != null ? music.getQualityInfo().getQualityType() : "")
                                    + ", effect=" + targetEffect + ", current=" + currentEffect + ", isPassive=" + isPassive);
                        }
                        if (isPassive || !enable || beforeEffect != null || currentEffect != null) {
                            // After a non-enabling apply, an effect that reports a non-zero
                            // `canEnable` for this song is turned off but kept as current, so a
                            // later apply can restore it.
                            if (!enable && music != null && currentEffect != null) {
                                int can = currentEffect.canEnable(music);
                                if (can != 0) {
                                    if (KGLog.DEBUG) {
                                        KGLog.d("player_viper", "apply music: cannot enable=" + can);
                                    }
                                    disableEffect(false, true);
                                }
                            }
                        }
                    }
                    break;
                }

                case INSTR_ENABLE_EFFECT: {
                    // arg2 is the wrapper's force-open flag from `sendWrappedEffect`.
                    boolean openAnyWay = instruction.arg2 == 1;
                    willDo = (SoundEffect) (instruction.obj);
                    pendingMusicEffect = null;
                    enableEffectNow(openAnyWay, enable, willDo);
                    break;
                }
                case INSTR_SELECT_EFFECT: {
                    Pair<KGMusicWrapper, SoundEffect> pair = (Pair<KGMusicWrapper, SoundEffect>) instruction.obj;
                    KGMusicWrapper monitorMusic = pair.first;
                    SoundEffect monitorEffect = pair.second;
                    pendingMusicEffect = null;
                    synchronized (lock) {
                        if (currentEffect != null) {
                            // If the selected effect is not the current one, nothing changes and
                            // the pending record stays cleared.
                            if (!SoundEffectUtils.equal(currentEffect, monitorEffect)) {
                                return;
                            }
                            if (currentEffect.isEnable()) {
                                currentEffect.disable(enable);
                            }
                            // The effect stays current but is remembered with the song, so the
                            // next non-enabling apply for that song is skipped.
                            pendingMusicEffect = new Pair<KGMusicWrapper, SoundEffect>(monitorMusic, currentEffect);
                        }
                    }
                    break;
                }
                case INSTR_SET_ENABLED: {
                    enabled = enable;
                    break;
                }
                case INSTR_SET_SPATIAL: {
                    boolean hasPermission = instruction.arg2 == 1;
                    pendingMusicEffect = null;
                    // `setSpatialEnabled` has already updated privilege, so the release decides
                    // from the new permission.
                    releaseCurrentEffect(hasPermission);
                    break;
                }
                case INSTR_ENABLE_DEFERRED: {
                    pendingMusicEffect = null;
                    // Comes from user requests in `sendWrappedEffect`, with openAnyWay false.
                    dispatchEnable(false, enable, (SoundEffect) instruction.obj, true);
                    break;
                }
                case INSTR_CLOSE_EFFECT: {
                    Pair<KGMusicWrapper, SoundEffect> pair = (Pair<KGMusicWrapper, SoundEffect>) instruction.obj;
                    KGMusicWrapper music = pair.first;
                    pendingMusicEffect = null;
                    synchronized (lock) {
                        if (KGLog.DEBUG) {
                            KGLog.d("player_viper", "MSG_CLOSE: current=" + currentEffect +
                                    ", disable=" + pair.second);
                        }
                        // Matches with `realEquals`, not the `equal` used by the enable paths.
                        if (currentEffect != null &&
                                SoundEffectUtils.realEquals(currentEffect, pair.second)) {
                            if (currentEffect.isEnable()) {
                                currentEffect.disable(true);
                            }
                            // The pair is recorded before `currentEffect` is cleared. The switch
                            // hook below then receives the closed effect through it.
                            pendingMusicEffect = new Pair<KGMusicWrapper, SoundEffect>(music, currentEffect);
                            currentEffect = null;
                            handleEffectSwitch(pendingMusicEffect.second, false, true);
                        }
                    }
                    break;
                }
                case INSTR_DISABLE_EFFECT: {
                    Pair<KGMusicWrapper, SoundEffect> pair = (Pair<KGMusicWrapper, SoundEffect>) instruction.obj;
                    KGMusicWrapper music = pair.first;
                    pendingMusicEffect = null;
                    synchronized (lock) {
                        KGLog.d("player_viper", "MSG_DISABLE_BY_CLOSE: current=" + currentEffect +
                                ", disable=" + pair.second + ", byUser=" + enable
                                + ", isPassive=" + (instruction.arg2 == 1));
                        // Matches with `realEquals`, as the close instruction does.
                        if (currentEffect != null &&
                                SoundEffectUtils.realEquals(currentEffect, pair.second)) {
                            if (currentEffect.isEnable()) {
                                currentEffect.disable(true);
                            }
                            pendingMusicEffect = new Pair<KGMusicWrapper, SoundEffect>(music, currentEffect);
                            currentEffect = null;
                            handleEffectSwitch(pendingMusicEffect.second, false, true);
                            // For a non-multi-track effect the song is applied again with enable
                            // on, and the passive flag is passed on as fromUser.
                            if (!(pair.second instanceof MultiTrackSoundEffect)) {
                                sendMusicEnable(music, true, instruction.arg2 == 1);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * The instance is created when this holder class is first initialized, which the JVM does only
     * once, on the first `getInstance` call.
     */
    public static class SingletonHolder {
        private static final SoundEffectManager INSTANCE = new SoundEffectManager();

        private SingletonHolder() {
        }

        public static SoundEffectManager getInstance() {
            return INSTANCE;
        }
    }

    public static final String BY_USER = "byUser";
    public static final String KEY_SOUND_EFFECT_IS_OPEN = "key_sound_effect_is_open";
    public static final String KEY_SINGER_SOUND_EFFECT = "key_singer_sound_effect";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_NEED_APPLY = "key_need_apply";
    /**
     * Guards `currentEffect` and the decisions made from it. `getEffect` also locks the manager
     * itself.
     */
    private Object lock = new Object();
    public static final String VIPER_MODULE = "viper_sound_effect";

    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
        }
    };

}
