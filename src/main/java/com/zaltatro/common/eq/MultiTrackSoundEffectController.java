/*
 * A link in the SoundEffectController chain that handles MultiTrackSoundEffect itself and passes
 * every other effect to next. It holds at most one current multi-track effect, guarded by lock.
 * Opening a multi-track effect first closes whatever next manages, and opening any other effect
 * through next closes the multi-track one, so the two are not left open together. The single
 * instance comes from a holder class, so it is created on first use.
 */
package com.zaltatro.common.eq;

import android.text.TextUtils;

import com.zaltatro.common.eq.soundeffect.MultiTrackSoundEffect;
import com.zaltatro.common.eq.soundeffect.SoundEffect;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;

public class MultiTrackSoundEffectController extends SoundEffectController {
    private MultiTrackSoundEffect multiTrackEffect;
    /**
     * Guards multiTrackEffect, which both the init task on the pool thread and caller threads
     * write.
     */
    private Object lock = new Object();
    private MultiTrackSoundEffectController() {

    }

    public static class InstanceHolder {
        /**
         * The JVM initializes the holder class once, on first access, so creation is lazy and
         * happens a single time even with concurrent callers.
         */
        private static final MultiTrackSoundEffectController instance = new MultiTrackSoundEffectController();

        private InstanceHolder() {
        }

        public static MultiTrackSoundEffectController getInstance() {
            return instance;
        }
    }

    public static MultiTrackSoundEffectController getInstance() {
        return InstanceHolder.getInstance();
    }

    /** 读取其他音效的开启状态 */
    private void checkDeviceSupport() {
        if (AppPreferences.getInstance().isNormalEqOpenState()
                || AppPreferences.getInstance().isCarOpenState()
                || AppPreferences.getInstance().isAmbientSoundOpen()) {

        } else if (AppPreferences.getInstance().isViperEqOpenState()) {

        }
    }

    @Override
    public void closeEffect() {

    }

    @Override
    public void init() {
        // The restore runs on the thread pool while next.init() below runs at once on the caller's
        // thread. Right after init, multiTrackEffect may therefore still be null and
        // getSoundEffect may answer from next.
        KGThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (AppPreferences.getInstance().isMultitrackOpen()) {
                        multiTrackEffect = new MultiTrackSoundEffect();
                        String name = AppPreferences.getInstance().getKeyCloudEffectName();
                        // The stored cloud effect name is attached under "effect_name" only when
                        // it is non-empty.
                        if(!TextUtils.isEmpty(name)){
                            multiTrackEffect.putEQData("effect_name", name);
                        }
                    }
                }
            }
        });
        if (next != null) {
            next.init();
        }
    }


    @Override
    public boolean closeSoundEffect(SoundEffect soundEffect) {
        // Any MultiTrackSoundEffect argument closes the stored one, even when they are different
        // instances. The method returns true even when nothing was stored.
        if (soundEffect instanceof MultiTrackSoundEffect) {
            synchronized (lock) {
                if (multiTrackEffect != null) {
                    multiTrackEffect.close();
                    multiTrackEffect = null;
                }
            }
            return true;
        }
        if (next != null) {
            return next.closeSoundEffect(soundEffect);
        }
        return false;
    }

    @Override
    public boolean openSoundEffect(SoundEffect soundEffect) {
        if (soundEffect instanceof MultiTrackSoundEffect) {
            checkDeviceSupport();
            if (next != null) {
                // next's active effect is closed before the multi-track one opens.
                next.closeEffect();
            }
            synchronized (lock) {
                // Re-opening the same instance skips close() and calls open() on it again.
                if (multiTrackEffect != null && multiTrackEffect != soundEffect) {
                    multiTrackEffect.close();
                }
                multiTrackEffect = (MultiTrackSoundEffect) soundEffect;
                soundEffect.open();
            }
        } else {
            // next must be set here, or this throws NullPointerException.
            next.openSoundEffect(soundEffect);
            synchronized (lock) {
                if (multiTrackEffect != null) {
                    // This call re-enters lock from inside the synchronized block, which Java
                    // monitors allow because they are reentrant.
                    closeSoundEffect(multiTrackEffect);
                }
            }
        }

        return true;
    }

    @Override
    public SoundEffect getSoundEffect(KGMusicWrapper payload) {
        synchronized (lock) {
            // A stored multi-track effect wins regardless of payload. Otherwise the answer comes
            // from next, which must be set.
            if(multiTrackEffect != null){
                return multiTrackEffect;
            }
        }
        return next.getSoundEffect(payload);
    }

    @Override
    public boolean isSupported(SoundEffect soundEffect) {
        if (soundEffect instanceof MultiTrackSoundEffect) {
            return true;
        }
        return next.isSupported(soundEffect);
    }

    @Override
    public boolean isEffectActive(String eqId, int eqType) {
        MultiTrackSoundEffect effect;
        synchronized (lock) {
            // The reference is copied under lock and checked outside it. getEqId must not return
            // null.
            effect = multiTrackEffect;
        }
        if (effect != null && effect.getEqId().equals(eqId) && effect.getEqType() == eqType) {
            return true;
        }
        if (next != null) {
            return next.isEffectActive(eqId, eqType);
        }
        return false;
    }

    @Override
    public void checkPrivilege(boolean hasPrivilege) {
        if(next != null){
            next.checkPrivilege(hasPrivilege);
        }
    }
}
