package com.zaltatro.common.eq.soundeffect;

/**
 * A sound effect with how it is to be switched on: forced (even if it is on already), as a
 * recovery of an earlier choice, clearing the EQ first, blended with the song's own effect, or as
 * a passive change the user did not ask for.
 */
public class WrapSoundEffect extends SoundEffect {
    private final SoundEffect soundEffect;
    private final boolean forceOpen;
    private final boolean byRecover;
    private final boolean shouldClear;
    private final boolean blend;
    private final boolean passive;

    public WrapSoundEffect(SoundEffect soundEffect) {
        this(soundEffect, false, false, false, false, false);
    }

    public WrapSoundEffect(SoundEffect soundEffect, boolean forceOpen) {
        this(soundEffect, forceOpen, false, false, false, false);
    }

    public WrapSoundEffect(SoundEffect soundEffect, boolean forceOpen, boolean byRecover) {
        this(soundEffect, forceOpen, byRecover, false, false, false);
    }

    public WrapSoundEffect(SoundEffect soundEffect, boolean forceOpen, boolean shouldClear, boolean blend) {
        this(soundEffect, forceOpen, false, shouldClear, blend, false);
    }

    private WrapSoundEffect(SoundEffect soundEffect, boolean forceOpen, boolean byRecover, boolean shouldClear,
                            boolean blend, boolean passive) {
        super(soundEffect == null ? null : soundEffect.getEqId(), soundEffect == null ? 0 : soundEffect.getEqType());
        this.soundEffect = soundEffect == null ? null : soundEffect.getSoundEffect();
        this.forceOpen = forceOpen;
        this.byRecover = byRecover;
        this.shouldClear = shouldClear;
        this.blend = blend;
        this.passive = passive;
    }

    @Override
    public SoundEffect getSoundEffect() {
        return soundEffect;
    }

    public boolean isForceOpen() {
        return forceOpen;
    }

    public boolean isByRecover() {
        return byRecover;
    }

    public boolean isShouldClear() {
        return shouldClear;
    }

    public boolean isBlend() {
        return blend;
    }

    public boolean isPassive() {
        return passive;
    }
}
