/*
 * Link in the SoundEffectController chain that accepts every effect, since isSupported always
 * returns true, and never forwards to next. init restores the saved effect on a pool thread from a
 * JSON string in preferences. Open and close swap the stored effect, and checkPrivilege reapplies
 * the current music effect through SoundEffectManager when the stored effect fails canUse.
 */
package com.zaltatro.common.eq;

import android.text.TextUtils;

import com.zaltatro.common.eq.soundeffect.SoundEffect;
import com.zaltatro.common.eq.soundeffect.SoundEffectConverter;
import com.zaltatro.common.eq.soundeffect.ViperCurrEntity;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.KGLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding at most one current effect. currentEffect is read and written under lock,
 * except in the debug logs.
 */
public class ViperSoundEffectController extends SoundEffectController {
    private SoundEffect currentEffect;
    private Object lock = new Object();
    private ViperSoundEffectController() {
    }

    public static class InstanceHolder {
        private static final ViperSoundEffectController instance = new ViperSoundEffectController();

        private InstanceHolder() {
        }

        public static ViperSoundEffectController getInstance() {
            return instance;
        }
    }

    public static ViperSoundEffectController getInstance(){
        return InstanceHolder.getInstance();
    }

    @Override
    public void init() {
        KGThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // When the string is empty or is not valid JSON, entity stays null.
                String info = AppPreferences.getInstance().getCurrInfo();
                ViperCurrEntity entity = null;
                if (!TextUtils.isEmpty(info)) {
                    try {
                        entity = ViperCurrEntity.fromJson(new JSONObject(info));
                    } catch (JSONException unused) {

                    }
                }
                synchronized (lock) {
                    if (AppPreferences.getInstance().isViperEqOpenState()) {
                        if (entity == null) {
                            // When the open flag is set but nothing could be parsed, the flag is
                            // cleared, so a later init does not attempt the restore again.
                            AppPreferences.getInstance().setViperEqOpenState(false);
                        } else {
                            currentEffect = SoundEffectConverter.fromViperCurrEntity(entity);
                        }
                    } else if (AppPreferences.getInstance().isAmbientSoundOpen()
                            || AppPreferences.getInstance().isCarOpenState()) {
                        
                    } else if (AppPreferences.getInstance().isNormalEqOpenState()) {
                        
                    }
                }
                // Logged after the restore attempt, whether or not an effect was restored.
                KGLog.d("player_viper", ViperSoundEffectController.this.getClass().getSimpleName() + " inited ");
            }
        });
    }

    @Override
    public boolean closeSoundEffect(SoundEffect soundEffect) {
        if (KGLog.DEBUG) {
            KGLog.d("player_viper", "close: " + soundEffect);
        }
        synchronized (lock) {
            // Closes only when the argument equals the stored effect by inner effect, and close()
            // is called on the stored instance, not the argument. A null argument or an empty slot
            // returns false.
            if (currentEffect != null && SoundEffectUtils.equal(currentEffect, soundEffect)) {
                currentEffect.close();
                currentEffect = null;
            }else{
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean openSoundEffect(SoundEffect soundEffect) {
        synchronized (lock) {
            if(currentEffect != null){
                // An equal effect is not closed. The stored reference is replaced by the argument,
                // which is then opened.
                if (!SoundEffectUtils.equal(currentEffect, soundEffect)) {
                    currentEffect.close();
                }
            }
            currentEffect = soundEffect;
            // open() runs under the lock, so another thread sees the new effect only once it has
            // been opened.
            soundEffect.open();
        }
        return true;
    }

    @Override
    public SoundEffect getSoundEffect(KGMusicWrapper payload) {
        synchronized (lock) {
            return currentEffect;
        }
    }

    @Override
    public boolean isSupported(SoundEffect soundEffect) {
        // Accepting everything means any effect that reaches this link is handled here.
        return true;
    }

    @Override
    public boolean isEffectActive(String eqId, int eqType) {
        // Reads currentEffect under the lock.
        synchronized (lock) {
            // getEqId must not return null.
            return currentEffect != null && currentEffect.getEqId().equals(eqId) && currentEffect.getEqType() == eqType;
        }
    }

    @Override
    public void closeEffect() {
        if (KGLog.DEBUG) {
            KGLog.d("player_viper", "close: open=" + currentEffect);
        }
        // Passes the stored reference. When it is null, closeSoundEffect does nothing and returns
        // false.
        closeSoundEffect(currentEffect);
    }

    @Override
    public void checkPrivilege(boolean hasPrivilege) {
        if (KGLog.DEBUG) {
            KGLog.d("player_viper", "checkSoundEffectPrivilege: defualt soundeffect=" + currentEffect);
        }
        if (hasPrivilege) {
            // The default effect is created and its result discarded. The method returns early
            // when nothing is stored or the stored effect passes canUse. Otherwise the current
            // music effect is reapplied outside the lock.
            SoundEffectManager.getInstance().createDefaultEffect(false);
            SoundEffect currEffect = null;
            synchronized (lock) {
                if (currentEffect == null) {
                    return;
                }
                if (currentEffect.canUse()) {
                    return;
                }
                currentEffect.isSupportLimitUse();
                currEffect = currentEffect;
            }
            if (currEffect != null) {
                SoundEffectManager.getInstance().applyCurrentMusicEffect();
            }
        } else {
            SoundEffect currEffect = null;
            synchronized (lock) {
                if (currentEffect == null) {
                    return;
                }
                if (currentEffect.canUse()) {
                    return;
                }
                currentEffect.isSupportLimitUse();
                currEffect = currentEffect;
            }
            // Without privilege, the current music effect is reapplied and the stored effect is
            // handed to applyBackup.
            SoundEffectManager.getInstance().applyCurrentMusicEffect();
            applyBackup(false, currEffect);
        }
    }

    private void applyBackup(boolean hasPrivilege, SoundEffect soundEffect) {
        // A null effect is ignored. Otherwise the effect is passed to
        // setViperSoundEffectAutoOpenBackup.
        if (soundEffect == null) {
            return;
        }
        SoundEffectUtils.setViperSoundEffectAutoOpenBackup(soundEffect);
    }
}
