// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

import java.util.HashMap;
import java.util.Map;

public class VolumeEffect extends AudioEffect {
    private final Map<Integer, float[]> speakerVolumes = new HashMap<>();

    public VolumeEffect() {
        super(0x766f6c20);
    }

    public int setVolume(float left, float right) {
        return put("volume", new float[]{left, right});
    }

    /** Stores the volumes of one speaker and returns what is now in effect for it. */
    public float[] setVolumes(int speakerId, float[] volumes) {
        if (volumes != null) {
            speakerVolumes.put(speakerId, volumes.clone());
        }
        float[] current = speakerVolumes.get(speakerId);
        return current == null ? null : current.clone();
    }
}
