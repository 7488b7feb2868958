/*
 * Binds AudioEffectWrapper to the platform BassBoost class, given by its fully qualified name.
 */
package com.zaltatro.common.audiofx;

public class BassBoostWrapper extends AudioEffectWrapper {
    public BassBoostWrapper(int priority, int audioSession) {
        super("android.media.audiofx.BassBoost", priority, audioSession);
    }
}
