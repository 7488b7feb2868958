/*
 * Supplies the default per-stream speaker setup for the AR effect. The constructor fills the
 * inherited positions table with eight x, y, z rows, and getSpeakers builds a fresh set of speaker
 * objects for a stream on each call. The base class maps the stream to a layout index, and indices
 * 0 to 5 each get a fixed list of speaker types, frequencies and volumes. The set and the stream's
 * position are then passed to SpeakerPositions.setSpeakerPosition. getPeriod reports a fixed 520
 * to the base class.
 */
package com.zaltatro.common.eq.multitrack;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

/**
 * 默认音轨布局：
 */
public class DefaultSpeakerLayout extends EffectRouter.BaseEffect {

    public DefaultSpeakerLayout() {
        super();
        // One row per slot as {x, y, z}; left and right rows mirror each other in x, for example
        // {-3.5, 1, 1.2} and {3.5, 1, 1.2}.
        float[][] speakerPositions = new float[][]{
                {0, 3.2f, 1.5f},
                {0, 6.5f, 0.6f},
                {-3.5f, 1f, 1.2f},
                {-4.8f, 5f, 0.6f},
                {3.5f, 1f, 1.2f},
                {4.8f, 5f, 0.8f},
                {-3.5f, -1.5f, 1.2f},
                {3.5f, -1.5f, 1.2f},
        };
        // Assigned to the inherited positions field in the constructor, so the table exists before
        // any getSpeakers call.
        positions = speakerPositions;
    }

    /**
     * New objects are built on every call, so a caller such as TrackItem can change their
     * coordinates without affecting other streams or later calls.
     */
    private ViperAREffect.SpeakerObject[] createSpeakerObjects(int streamIndex) {
        float[] position = getPosition(streamIndex);
        ViperAREffect.SpeakerObject[] speakerObjects = null;
        int index = getPositionIndex(streamIndex);
        // Index 0 is the only layout with four objects: types 0, 1 and 2 at frequency 59, plus a
        // second type 0 at frequency 29 and volume 0.4.
        if (index == 0) {
            speakerObjects = new ViperAREffect.SpeakerObject[4];
            speakerObjects[0] = new ViperAREffect.SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 0.9f;
            speakerObjects[1] = new ViperAREffect.SpeakerObject();
            speakerObjects[1].speakerType = 1;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.8f;
            speakerObjects[2] = new ViperAREffect.SpeakerObject();
            speakerObjects[2].speakerType = 2;
            speakerObjects[2].speakerFreq = 59;
            speakerObjects[2].volume = 0.8f;
            speakerObjects[3] = new ViperAREffect.SpeakerObject();
            speakerObjects[3].speakerType = 0;
            speakerObjects[3].speakerFreq = 29;
            speakerObjects[3].volume = 0.4f;
        } else if (index == 2) {
            speakerObjects = new ViperAREffect.SpeakerObject[3];
            speakerObjects[0] = new ViperAREffect.SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 0.8f;
            speakerObjects[1] = new ViperAREffect.SpeakerObject();
            speakerObjects[1].speakerType = 0;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.8f;
            speakerObjects[2] = new ViperAREffect.SpeakerObject();
            speakerObjects[2].speakerType = 6;
            speakerObjects[2].speakerFreq = 30;
            speakerObjects[2].volume = 1.2f;
        } else if (index == 4) {
            speakerObjects = new ViperAREffect.SpeakerObject[3];
            speakerObjects[0] = new ViperAREffect.SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 1f;
            speakerObjects[1] = new ViperAREffect.SpeakerObject();
            speakerObjects[1].speakerType = 1;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.75f;
            speakerObjects[2] = new ViperAREffect.SpeakerObject();
            speakerObjects[2].speakerType = 2;
            speakerObjects[2].speakerFreq = 59;
            speakerObjects[2].volume = 0.75f;
        } else if (index == 1) {
            speakerObjects = new ViperAREffect.SpeakerObject[3];
            speakerObjects[0] = new ViperAREffect.SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 1.05f;
            speakerObjects[1] = new ViperAREffect.SpeakerObject();
            speakerObjects[1].speakerType = 0;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 1.05f;
            speakerObjects[2] = new ViperAREffect.SpeakerObject();
            speakerObjects[2].speakerType = 6;
            speakerObjects[2].speakerFreq = 30;
            speakerObjects[2].volume = 1.9f;
        } else if (index == 3) {
            speakerObjects = new ViperAREffect.SpeakerObject[3];
            speakerObjects[0] = new ViperAREffect.SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 1f;
            speakerObjects[1] = new ViperAREffect.SpeakerObject();
            speakerObjects[1].speakerType = 1;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.9f;
            speakerObjects[2] = new ViperAREffect.SpeakerObject();
            speakerObjects[2].speakerType = 2;
            speakerObjects[2].speakerFreq = 59;
            speakerObjects[2].volume = 0.9f;
        } else if (index == 5) {
            speakerObjects = new ViperAREffect.SpeakerObject[3];
            speakerObjects[0] = new ViperAREffect.SpeakerObject();
            speakerObjects[0].speakerType = 0;
            speakerObjects[0].speakerFreq = 59;
            speakerObjects[0].volume = 1f;
            speakerObjects[1] = new ViperAREffect.SpeakerObject();
            speakerObjects[1].speakerType = 1;
            speakerObjects[1].speakerFreq = 59;
            speakerObjects[1].volume = 0.9f;
            speakerObjects[2] = new ViperAREffect.SpeakerObject();
            speakerObjects[2].speakerType = 2;
            speakerObjects[2].speakerFreq = 59;
            speakerObjects[2].volume = 0.9f;
        }
        // An index other than 0 to 5 builds no objects, so speakerObjects is still null when it
        // reaches this call.
        SpeakerPositions.setSpeakerPosition(speakerObjects, position[0], position[1], position[2]);
        return speakerObjects;
    }

    @Override
    public int getPeriod() {
        return 520;
    }

    @Override
    public ViperAREffect.SpeakerObject[] getSpeakers(int streamIndex) {
        // Delegates so that each request gets a new set for the stream.
        return createSpeakerObjects(streamIndex);
    }
}
