/*
 * Defines an effect as eight {x, y, z} rows plus speaker layouts for the first six. getSpeakers
 * builds the layout for the clamped slot and then moves every speaker to that slot's single
 * position. Only slot 0, reached with index 1 or any out-of-range index, also gets motion: an
 * endlessly repeating animator and a location command built from the same duration and the same
 * start and end values. Other slots inherit BaseEffect's null animator and null command, and every
 * slot inherits its delay of 100 and the supportAR check. The period is overridden to 300.
 */
package com.zaltatro.common.eq.multitrack;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.zaltatro.common.eq.multitrack.anim.FloatArrayEvaluator;
import com.zaltatro.common.eq.utils.MultiTrackUtils;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect.LocationCommand;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect.SpeakerObject;

/**
 * 人声环绕
 */
public class SurroundEffect extends EffectRouter.BaseEffect {
    /**
     * Passed only to MultiTrackUtils.getAnimLocationCommand; the animator does not use it.
     */
    private static final int LOCATION_INTERVAL = 100;

    /**
     * Shared by the animator and the location command, so changing it changes both.
     */
    private static final int ANIMATION_DURATION = 15000;

    public SurroundEffect() {
        // Row i is used for index i + 1. Index 1 and every out-of-range index get the first row.
        positions = new float[][]{
                new float[]{0, 2.5f, 1.5f},
                new float[]{3.5f, 3.5f, 0.6f},
                new float[]{-3.5f, 3.5f, 1.2f},
                new float[]{5, 0, 0.6f},
                new float[]{-5, 0, 1.2f},
                new float[]{0, -5, 0.8f},
                new float[]{-3.5f, -3.5f, 1.2f},
                new float[]{3.5f, -3.5f, 0.6f},
        };
    }

    @Override
    public int getPeriod() {
        return 300;
    }

    @Override
    public SpeakerObject[] getSpeakers(int index) {
        return buildSpeakers(index);
    }

    private SpeakerObject[] buildSpeakers(int index) {
        // position and positionIndex come from the same clamping, so the layout chosen below and
        // the coordinates applied to it always belong to the same slot.
        float[] position = getPosition(index);
        int positionIndex = getPositionIndex(index);
        SpeakerObject[] speakerObjects = null;
        // Slot 0 is the only layout with four speakers, including a second type-0 speaker at freq
        // 29; slots 1 to 5 use three speakers.
        if (positionIndex == 0) {
            speakerObjects = new SpeakerObject[4];
            speakerObjects[0] = new SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 0.6f;
            speakerObjects[1] = new SpeakerObject();
            speakerObjects[1].speakerType = 1;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.8f;

            speakerObjects[2] = new SpeakerObject();
            speakerObjects[2].speakerType = 2;
            speakerObjects[2].speakerFreq = 59;
            speakerObjects[2].volume = 0.8f;

            speakerObjects[3] = new SpeakerObject();
            speakerObjects[3].speakerType = 0;
            speakerObjects[3].speakerFreq = 29;
            speakerObjects[3].volume = 0.3f;
        } else if (positionIndex == 1) {
            speakerObjects = new SpeakerObject[3];
            speakerObjects[0] = new SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 0.9f;
            speakerObjects[1] = new SpeakerObject();
            speakerObjects[1].speakerType = 0;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.9f;
            speakerObjects[2] = new SpeakerObject();
            speakerObjects[2].speakerType = 6;
            speakerObjects[2].speakerFreq = 30;
            speakerObjects[2].volume = 1.5f;
        } else if (positionIndex == 2) {
            speakerObjects = new SpeakerObject[3];
            speakerObjects[0] = new SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 0.8f;
            speakerObjects[1] = new SpeakerObject();
            speakerObjects[1].speakerType = 0;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.8f;
            speakerObjects[2] = new SpeakerObject();
            speakerObjects[2].speakerType = 6;
            speakerObjects[2].speakerFreq = 30;
            speakerObjects[2].volume = 1.2f;
        } else if (positionIndex == 3) {
            speakerObjects = new SpeakerObject[3];
            speakerObjects[0] = new SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 1.0f;
            speakerObjects[1] = new SpeakerObject();
            speakerObjects[1].speakerType = 1;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.8f;
            speakerObjects[2] = new SpeakerObject();
            speakerObjects[2].speakerType = 2;
            speakerObjects[2].speakerFreq = 59;
            speakerObjects[2].volume = 0.8f;
        } else if (positionIndex == 4) {
            speakerObjects = new SpeakerObject[3];
            speakerObjects[0] = new SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 1.0f;
            speakerObjects[1] = new SpeakerObject();
            speakerObjects[1].speakerType = 1;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.8f;
            speakerObjects[2] = new SpeakerObject();
            speakerObjects[2].speakerType = 2;
            speakerObjects[2].speakerFreq = 59;
            speakerObjects[2].volume = 0.8f;
        } else if (positionIndex == 5) {
            speakerObjects = new SpeakerObject[3];
            speakerObjects[0] = new SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 1.0f;
            speakerObjects[1] = new SpeakerObject();
            speakerObjects[1].speakerType = 1;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.8f;
            speakerObjects[2] = new SpeakerObject();
            speakerObjects[2].speakerType = 2;
            speakerObjects[2].speakerFreq = 59;
            speakerObjects[2].volume = 0.8f;
        }
        // Every speaker in the layout gets the same coordinates; for example, index 2 puts all
        // three at {3.5, 3.5, 0.6}. For slots 6 and 7 (index 7 or 8) no branch matches,
        // setSpeakerPosition returns on null, and null is returned.
        SpeakerPositions.setSpeakerPosition(speakerObjects, position[0], position[1], position[2]);
        return speakerObjects;
    }

    @Override
    public ValueAnimator createAnimator(int index) {
        if (getPositionIndex(index) == 0) {
            // Start and end values are identical and equal the first row, so the evaluated value
            // stays at {0, 2.5, 1.5} throughout each 15000 ms cycle.
            ValueAnimator animator = ValueAnimator.ofObject(new FloatArrayEvaluator(), new float[]{0, 2.5f, 1.5f}, new float[]{0, 2.5f, 1.5f});
            animator.setRepeatMode(ValueAnimator.RESTART);
            // With INFINITE repeats in RESTART mode, the animator never finishes on its own and
            // runs until it is cancelled.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(ANIMATION_DURATION);
            return animator;

        } else {
            return super.createAnimator(index);
        }
    }

    @Override
    public LocationCommand createLocationCommand(int index) {
        if (getPositionIndex(index) == 0) {
            // Uses the same duration and the same start and end arrays as createAnimator; the
            // remaining arguments are passed through unchanged.
            return MultiTrackUtils.getAnimLocationCommand(4, true, LOCATION_INTERVAL, ANIMATION_DURATION, new FloatArrayEvaluator(),new float[]{0, 2.5f, 1.5f}, new float[]{0, 2.5f, 1.5f});
        } else {
            return super.createLocationCommand(index);
        }
    }
}
