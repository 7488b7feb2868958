/*
 * Base of a chain of responsibility in which each controller handles the effects it supports and
 * passes the rest through next. setNext returns its argument, so a.setNext(b).setNext(c) builds
 * the chain a → b → c.
 */
package com.zaltatro.common.eq;

import com.zaltatro.common.eq.soundeffect.SoundEffect;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;

public abstract class SoundEffectController {
    public static final String SOUND_EFFECT_KEY = "sound_effect";
    /**
     * This public field is null at the end of the chain, and subclasses read it directly.
     */
    public SoundEffectController next = null;

    public SoundEffectController setNext(SoundEffectController next) {
        this.next = next;
        return next;
    }

    public abstract void init();

    public abstract boolean closeSoundEffect(SoundEffect soundEffect);

    public abstract boolean openSoundEffect(SoundEffect soundEffect);

    public abstract SoundEffect getSoundEffect(KGMusicWrapper payload);

    public abstract boolean isSupported(SoundEffect soundEffect);

    public abstract boolean isEffectActive(String eqId, int eqType);

    public abstract void closeEffect();

    public abstract void checkPrivilege(boolean hasPrivilege);

    public SoundEffectController getNext() {
        return next;
    }
}
