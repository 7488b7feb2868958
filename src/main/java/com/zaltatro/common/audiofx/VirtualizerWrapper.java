/*
 * Binds AudioEffectWrapper to the platform Virtualizer class, given by its fully qualified name.
 */
package com.zaltatro.common.audiofx;

public class VirtualizerWrapper extends AudioEffectWrapper {
    public VirtualizerWrapper(int priority, int audioSession) {
        super("android.media.audiofx.Virtualizer", priority, audioSession);
    }
}
