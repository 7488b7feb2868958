/*
 * Handles the "voice" and "accompaniment" styles without a position table. It returns fixed
 * speaker layouts for indices 1 and 2 and sentinel coordinates for every index. The style string
 * given at construction decides only which index gets a non-zero delay. It never animates or
 * issues location commands, and it accepts states 1 and 2 before asking MultiTrackUtils.
 */
package com.zaltatro.common.eq.multitrack;

import android.animation.ValueAnimator;

import com.zaltatro.common.eq.utils.MultiTrackUtils;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect.LocationCommand;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect.SpeakerObject;

/**
 * 人声，伴奏
 */
public class VocalEffect implements EffectRouter.Effect {
    private String effectType;
    public VocalEffect(String effectType) {
        this.effectType = effectType;
    }

    @Override
    public float[] getPosition(int index) {
        // All three values are Float.MIN_VALUE, which SpeakerPositions.setSpeakerPosition treats
        // as a signal to keep each speaker's own coordinates.
        return new float[]{Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE};
    }

    @Override
    public SpeakerObject[] getSpeakers(int index) {
            SpeakerObject[] speakerObjects = null;
            // The index is not clamped as in BaseEffect: only 1 and 2 build layouts, and any other
            // value returns null.
            if (index == 1) {
                speakerObjects = new SpeakerObject[3];
                speakerObjects[0] = new SpeakerObject();
                speakerObjects[0].speakerType = 0;
                speakerObjects[0].speakerFreq = 59;
                speakerObjects[0].volume = 1.0f;
                speakerObjects[0].x = 0;
                speakerObjects[0].y = 1;
                speakerObjects[0].z = 5.4f;
                speakerObjects[1] = new SpeakerObject();
                speakerObjects[1].speakerType = 1;
                speakerObjects[1].speakerFreq = 59;
                speakerObjects[1].volume = 0.8f;
                speakerObjects[1].x = -1.83f;
                speakerObjects[1].y = 0;
                speakerObjects[1].z = 1.6f;
                speakerObjects[2] = new SpeakerObject();
                speakerObjects[2].speakerType = 2;
                speakerObjects[2].speakerFreq = 59;
                speakerObjects[2].volume = 0.8f;
                speakerObjects[2].x = 1.83f;
                speakerObjects[2].y = 0;
                speakerObjects[2].z = 1.6f;
            } else if (index == 2) {
                speakerObjects = new SpeakerObject[3];
                speakerObjects[0] = new SpeakerObject();
                speakerObjects[0].speakerType = 0;
                speakerObjects[0].speakerFreq = 59;
                speakerObjects[0].volume = 1.05f;
                speakerObjects[1] = new SpeakerObject();
                speakerObjects[1].speakerType = 0;
                speakerObjects[1].speakerFreq = 59;
                speakerObjects[1].volume = 1.05f;
                speakerObjects[2] = new SpeakerObject();
                speakerObjects[2].speakerType = 6;
                speakerObjects[2].speakerFreq = 30;
                speakerObjects[2].volume = 1.9f;
            }
            return speakerObjects;
    }

    @Override
    public ValueAnimator createAnimator(int index) {
        return null;
    }

    @Override
    public LocationCommand createLocationCommand(int index) {
        return null;
    }

    @Override
    public boolean isSupported(int state, int unitType) {
        if(state == 1 || state == 2){
            return true;
        }
        return MultiTrackUtils.supportAR(state, unitType);
    }

    @Override
    public int getDelay(int index) {
        // For example, ("voice", 1) and ("accompaniment", 2) give 100, while ("voice", 2) and
        // ("accompaniment", 1) give 0. A null style also gives 0, because equals is called on the
        // literal.
        if ("voice".equals(effectType) && index == 1) {
            return 100;
        } else if ("accompaniment".equals(effectType) && index == 2) {
            return 100;
        }
        return 0;
    }

    @Override
    public int getPeriod() {
        return 400;
    }
}
