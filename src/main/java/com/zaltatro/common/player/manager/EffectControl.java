package com.zaltatro.common.player.manager;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

/**
 * STATE_IDLE (0) and STATE_ACTIVE (1) are the named states. setEffectEnabled takes an int, not a
 * boolean.
 */
interface EffectControl {
    int STATE_IDLE = 0;
    int STATE_ACTIVE = 1;

    boolean addEffect(AudioEffect addEffectIn, int mode);
    boolean containsEffect(AudioEffect containEffectIn);
    void setEffectEnabled(int enabled);
    void setEffectPath(String effectPath, int mode);
    void setEffectParam(int param, int flag, boolean isValue);
    void setEffectMode(int mode);
    void removeEffect(int type);
    com.zaltatro.common.player.kgplayer.effect.core.AudioEffectController getEffectController();
    int[] getPlaySpeed();
}
