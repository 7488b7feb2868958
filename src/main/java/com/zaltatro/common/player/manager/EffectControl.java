package com.zaltatro.common.player.manager;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

/**
 * STATE_IDLE (0) and STATE_ACTIVE (1) are the named states.
 */
interface EffectControl {
    int STATE_IDLE = 0;
    int STATE_ACTIVE = 1;

    boolean addAudioEffectAt(AudioEffect addEffectIn, int mode);
    int[] getPlaySpeed();
}
