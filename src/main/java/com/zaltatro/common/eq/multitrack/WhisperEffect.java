/*
 * Defines an effect as eight {x, y, z} rows and speaker layouts for the first six, built the same
 * way as SurroundEffect's: pick the layout for the clamped slot, then put every speaker at that
 * slot's coordinates. It adds no animation or location command, so BaseEffect's null results,
 * delay of 100 and supportAR check all apply. The period is overridden to 200.
 */
package com.zaltatro.common.eq.multitrack;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect.SpeakerObject;

/**
 * 耳畔浅唱
 */

public class WhisperEffect extends EffectRouter.BaseEffect {
    public WhisperEffect() {
        // Row i serves index i + 1. Index 0 and any index above 8 fall back to the first row, {0,
        // 2.5, -0.2}.
        positions = new float[][]{
                new float[]{0f, 2.5f, -0.2f},
                new float[]{-6f, 1.7f, 0.6f},
                new float[]{-6f, -1.7f, 0.8f},
                new float[]{6.0f, 1.7f, 0.4f},
                new float[]{6.0f, -1.7f, 0.8f},
                new float[]{0, -6.0f, 0.7f},
                new float[]{3.0f, -3.8f, 0.6f},
                new float[]{-3.0f, -3.8f, 0.6f},
        };
    }

    @Override
    public int getPeriod() {
        return 200;
    }

    @Override
    public SpeakerObject[] getSpeakers(int index) {
        return buildSpeakers(index);
    }

    private SpeakerObject[] buildSpeakers(int index) {
        float[] position = getPosition(index);
        // Derived from the same clamping as position, so the layout and its coordinates always
        // match the same slot.
        int positionIndex = getPositionIndex(index);

        SpeakerObject[] speakerObjects = null;

        // Branches are tested in the order 0, 2, 4, 1, 3, 5, but they are mutually exclusive, so
        // the order changes nothing. Slot 0 alone gets four speakers, including a second type-0
        // speaker at freq 29.
        if (positionIndex == 0) {
            speakerObjects = new SpeakerObject[4];
            speakerObjects[0] = new SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 0.8f;
            speakerObjects[1] = new SpeakerObject();
            speakerObjects[1].speakerType = 1;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.7f;

            speakerObjects[2] = new SpeakerObject();
            speakerObjects[2].speakerType = 2;
            speakerObjects[2].speakerFreq = 59;
            speakerObjects[2].volume = 0.7f;

            speakerObjects[3] = new SpeakerObject();
            speakerObjects[3].speakerType = 0;
            speakerObjects[3].speakerFreq = 29;
            speakerObjects[3].volume = 0.5f;
        } else if (positionIndex == 2) {
            speakerObjects = new SpeakerObject[3];
            speakerObjects[0] = new SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 0.7f;
            speakerObjects[1] = new SpeakerObject();
            speakerObjects[1].speakerType = 0;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.7f;
            speakerObjects[2] = new SpeakerObject();
            speakerObjects[2].speakerType = 6;
            speakerObjects[2].speakerFreq = 30;
            speakerObjects[2].volume = 1.2f;
        } else if (positionIndex == 4) {
            speakerObjects = new SpeakerObject[3];
            speakerObjects[0] = new SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 1.0f;
            speakerObjects[1] = new SpeakerObject();
            speakerObjects[1].speakerType = 1;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.75f;

            speakerObjects[2] = new SpeakerObject();
            speakerObjects[2].speakerType = 2;
            speakerObjects[2].speakerFreq = 59;
            speakerObjects[2].volume = 0.75f;
        } else if (positionIndex == 1) {
            speakerObjects = new SpeakerObject[3];
            speakerObjects[0] = new SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 1.0f;
            speakerObjects[1] = new SpeakerObject();
            speakerObjects[1].speakerType = 0;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 1.0f;
            speakerObjects[2] = new SpeakerObject();
            speakerObjects[2].speakerType = 6;
            speakerObjects[2].speakerFreq = 30;
            speakerObjects[2].volume = 1.8f;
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
        } else if (positionIndex == 5) {
            speakerObjects = new SpeakerObject[3];
            speakerObjects[0] = new SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 0.95f;
            speakerObjects[1] = new SpeakerObject();
            speakerObjects[1].speakerType = 1;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.75f;
            speakerObjects[2] = new SpeakerObject();
            speakerObjects[2].speakerType = 2;
            speakerObjects[2].speakerFreq = 59;
            speakerObjects[2].volume = 0.75f;
        }

        // For example, index 4 gives slot 3, so all three speakers move to {6.0, 1.7, 0.4}. Index
        // 7 or 8 reaches slot 6 or 7, no branch matches, setSpeakerPosition returns on null, and
        // null is returned.
        SpeakerPositions.setSpeakerPosition(speakerObjects, position[0], position[1], position[2]);
        return speakerObjects;
    }
}
