/*
 * Builds a layout of eight fixed rows, each a three-component position, plus a speaker set for
 * each of indices 0 to 5. Only getSpeakers and getPeriod are overridden, so animators and location
 * commands are whatever EffectRouter.BaseEffect provides. getSpeakers maps the track through
 * getPositionIndex, builds the SpeakerObjects for that index and places them all at the three
 * components from getPosition.
 */
package com.zaltatro.common.eq.multitrack;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

/** Layout type B: fixed speaker positions without animation. */
public class SpeakerAnimLayoutB extends EffectRouter.BaseEffect{

    /**
     * These rows are the only position data in this layout. Rows 6 and 7 have no speaker branch in
     * createSpeakers.
     */
    public SpeakerAnimLayoutB() {
        positions = new float[][] {
                {0.0f, 3.2f, 0.2f},
                {-3.2f, -1.8f, 0.4f},
                {-3.2f, 1.8f, 0.6f},
                {3.2f, 1.8f, 0.4f},
                {3.2f, -1.8f, 0.5f},
                {0.0f, -3.2f, 0.4f},
                {-4.8f, 0.0f, 0.6f},
                {4.8f, 0.0f, 0.4f}
        };
    }

    /**
     * Indices 0 and 3 get four speakers: types 0, 1 and 2, plus a type 0 at frequency 29. Index 1
     * gets types 0, 0, 6 and 6, index 2 gets types 0, 0 and 6, and indices 4 and 5 get types 0, 1
     * and 2. Example: index 3 gives volumes 1.0, 0.5, 0.5 and 0.3.
     */
    private ViperAREffect.SpeakerObject[] createSpeakers(int trackNum) {
        float[] position = getPosition(trackNum);
        int index = getPositionIndex(trackNum);
        // Stays null for any index outside 0 to 5; that null is passed to setSpeakerPosition and
        // returned.
        ViperAREffect.SpeakerObject[] speakers = null;

        // Only one branch can match, so the order 0, 2, 4, 1, 3, 5 does not change the result.
        if (index == 0) {
            speakers = new ViperAREffect.SpeakerObject[4];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 0.85f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 1;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.7f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 2;
            speakers[2].speakerFreq = 59;
            speakers[2].volume = 0.7f;

            speakers[3] = new ViperAREffect.SpeakerObject();
            speakers[3].speakerType = 0;
            speakers[3].speakerFreq = 29;
            speakers[3].volume = 0.5f;

        } else if (index == 2) {
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 0.8f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 0;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.8f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 6;
            speakers[2].speakerFreq = 30;
            speakers[2].volume = 1.3f;

        } else if (index == 4) {
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 1.0f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 1;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.75f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 2;
            speakers[2].speakerFreq = 59;
            speakers[2].volume = 0.75f;

        } else if (index == 1) {
            // Index 2 has one type 6 entry, but index 1 has two identical ones, both at frequency
            // 30 and volume 1.3, for four speakers in all.
            speakers = new ViperAREffect.SpeakerObject[4];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 0.95f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 0;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.95f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 6;
            speakers[2].speakerFreq = 30;
            speakers[2].volume = 1.3f;

            speakers[3] = new ViperAREffect.SpeakerObject();
            speakers[3].speakerType = 6;
            speakers[3].speakerFreq = 30;
            speakers[3].volume = 1.3f;

        } else if (index == 3) {
            // Index 3 repeats index 0's pattern of four types with different volumes: 1.0, 0.5,
            // 0.5 and 0.3 instead of 0.85, 0.7, 0.7 and 0.5.
            speakers = new ViperAREffect.SpeakerObject[4];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 1.0f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 1;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.5f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 2;
            speakers[2].speakerFreq = 59;
            speakers[2].volume = 0.5f;

            speakers[3] = new ViperAREffect.SpeakerObject();
            speakers[3].speakerType = 0;
            speakers[3].speakerFreq = 29;
            speakers[3].volume = 0.3f;

        } else if (index == 5) {
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 0.95f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 1;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.75f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 2;
            speakers[2].speakerFreq = 59;
            speakers[2].volume = 0.75f;
        }

        // Every speaker of the track gets the same position in one call, and nothing else in this
        // class moves it afterward.
        SpeakerPositions.setSpeakerPosition(speakers, position[0] , position[1], position[2]);
        return speakers;
    }

    /**
     * Fixed for this layout at 180, whatever the track.
     */
    @Override
    public int getPeriod() {
        return 180;
    }

    /**
     * Each call builds new objects through createSpeakers, so changing a returned speaker does not
     * affect the next call's result.
     */
    @Override
    public ViperAREffect.SpeakerObject[] getSpeakers(int trackNum) {
        return createSpeakers(trackNum);
    }
}
