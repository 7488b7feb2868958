/*
 * Builds one spatial layout for a track's speakers in the ViperAREffect: a table of eight
 * positions with three components each, a set of SpeakerObjects for each index, and a 15-second
 * path that repeats without end for indices 0 to 5. Each override first maps the track number
 * through getPositionIndex and then branches on that index. The same index therefore selects
 * matching speakers, animator and location command. For each index, createAnimator and
 * createLocationCommand build the same SpeakerPathEvaluator with the same start and end arrays,
 * equal to that index's row in positions. Rows 6 and 7 have no branch in any of the three methods.
 */
package com.zaltatro.common.eq.multitrack;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.zaltatro.common.eq.multitrack.evaluator.SpeakerPathEvaluator;
import com.zaltatro.common.eq.utils.MultiTrackUtils;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

/** Layout type A: speaker positions animated along evaluator paths. */
public class SpeakerAnimLayoutA extends EffectRouter.BaseEffect{
    /**
     * Passed with DURATION_MS to getAnimLocationCommand; the duration is 150 times this value
     * (15000 / 100).
     */
    private static final int INTERVAL_MS = 100;
    /**
     * 15 * 1000 = 15000 ms, used as the animator duration and in every location command, so one
     * constant sets the cycle length for both.
     */
    private static final int DURATION_MS = 15 * 1000;

    /**
     * Fills the inherited positions table with eight rows of three floats. Rows 0 to 5 are
     * repeated literally as the path start and end arrays in createAnimator and
     * createLocationCommand, so editing a row here does not move those paths.
     */
    public SpeakerAnimLayoutA() {
        positions = new float[][] {
                {0.0f, 0.0f, 1.5f},
                {-3.0f, -8.0f, 0.6f},
                {3.0f, 8.0f, 1.2f},
                {0.0f, 0.0f, 0.6f},
                {-3.0f, -4.8f, 1.2f},
                {3.0f, 4.8f, 0.8f},
                {0.0f, 3.0f, 0.6f},
                {0.0f, -3.0f, 0.6f}
        };
    }

    /**
     * Builds a new SpeakerObject array for the track. Index 0 gets four entries: types 0, 1 and 2,
     * plus a second type 0 at frequency 29. Indices 1 and 2 get types 0, 0 and 6, and indices 3 to
     * 5 get types 0, 1 and 2. Example: a track whose index is 1 yields three speakers with volumes
     * 1.0, 1.0 and 1.9.
     */
    private ViperAREffect.SpeakerObject[] createSpeakers(int trackNum) {
        float[] position = getPosition(trackNum);
        int index = getPositionIndex(trackNum);
        // Any index outside 0 to 5 matches no branch, so null is what reaches setSpeakerPosition
        // and is returned.
        ViperAREffect.SpeakerObject[] speakers = null;

        // Branches test 0, 2, 4, 1, 3, 5 in that order; only one can match, so the order has no
        // effect on the result.
        if (index == 0) {
            speakers = new ViperAREffect.SpeakerObject[4];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 0.6f;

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
            speakers[3].volume = 0.35f;

        } else if (index == 2) {
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 0.85f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 0;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.8f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 6;
            speakers[2].speakerFreq = 30;
            speakers[2].volume = 1.4f;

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
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 1.0f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 0;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 1.0f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 6;
            speakers[2].speakerFreq = 30;
            speakers[2].volume = 1.9f;

        } else if (index == 3) {
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 0.95f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 1;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.7f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 2;
            speakers[2].speakerFreq = 59;
            speakers[2].volume = 0.7f;

        } else if (index == 5) {
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 0.9f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 1;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.75f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 2;
            speakers[2].speakerFreq = 59;
            speakers[2].volume = 0.75f;
        }

        // One call places every speaker of this track at the three components from getPosition.
        SpeakerPositions.setSpeakerPosition(speakers, position[0] , position[1], position[2]);
        return speakers;
    }

    /**
     * The value is a float[3] produced by SpeakerPathEvaluator. Start and end arrays are equal, so
     * any movement over a cycle comes from the evaluator, not from interpolating between them.
     * Index 0 uses first argument 0, index 3 uses 1, indices 2 and 5 use 2, and indices 4 and 1
     * use 3; all pass 8.0f.
     */
    @Override
    public ValueAnimator createAnimator(int trackNum) {
        int index = getPositionIndex(trackNum);
        ValueAnimator animator = null;
        if (index == 0) {
            animator = ValueAnimator.ofObject(new SpeakerPathEvaluator(0, 8.0f),
                    new float[] {0.0f, 0.0f, 1.5f}, new float[] {0.0f, 0.0f, 1.5f});
        } else if (index == 3) {
            animator = ValueAnimator.ofObject(new SpeakerPathEvaluator(1, 8.0f),
                    new float[] {0.0f, 0.0f, 0.6f}, new float[] {0.0f, 0.0f, 0.6f});
        }

        // Three separate if chains assign animator, but index holds one value, so at most one
        // assignment happens and no chain overwrites another.
        if (index == 2) {
            animator = ValueAnimator.ofObject(new SpeakerPathEvaluator(2, 8.0f),
                    new float[] {3.0f, 8.0f, 1.2f}, new float[] {3.0f, 8.0f, 1.2f});
        } else if (index == 5) {
            animator = ValueAnimator.ofObject(new SpeakerPathEvaluator(2, 8.0f),
                    new float[] {3.0f, 4.8f, 0.8f}, new float[] {3.0f, 4.8f, 0.8f});
        }

        if (index == 4) {
            animator = ValueAnimator.ofObject(new SpeakerPathEvaluator(3, 8.0f),
                    new float[] {-3.0f, -4.8f, 1.2f}, new float[] {-3.0f, -4.8f, 1.2f});
        } else if (index == 1) {
            animator = ValueAnimator.ofObject(new SpeakerPathEvaluator(3, 8.0f),
                    new float[] {-3.0f, -8.0f, 0.6f}, new float[] {-3.0f, -8.0f, 0.6f});
        }


        // Indices without a branch leave animator null, so configuration is skipped and null is
        // returned. Otherwise the animator restarts at fraction 0 each cycle, repeats without end
        // and advances linearly over DURATION_MS.
        if (animator != null) {
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(DURATION_MS);
        }
        return animator;
    }

    /**
     * Mirrors createAnimator index for index, with the same evaluator arguments and arrays plus
     * INTERVAL_MS, DURATION_MS and true. The leading count is 4 for index 0 and 3 otherwise, which
     * equals the number of speakers createSpeakers builds for that index. Changing a path here
     * without changing createAnimator makes the two disagree.
     */
    @Override
    public ViperAREffect.LocationCommand createLocationCommand(int trackNum) {
        int index = getPositionIndex(trackNum);
        if (index == 0) {
            return MultiTrackUtils.getAnimLocationCommand(4, true, INTERVAL_MS, DURATION_MS,
                    new SpeakerPathEvaluator(0, 8.0f), new float[] {0.0f, 0.0f, 1.5f}, new float[] {0.0f, 0.0f, 1.5f});
        } else if (index == 3) {
            return MultiTrackUtils.getAnimLocationCommand(3, true, INTERVAL_MS, DURATION_MS,
                    new SpeakerPathEvaluator(1, 8.0f), new float[] {0.0f, 0.0f, 0.6f}, new float[] {0.0f, 0.0f, 0.6f});
        } else if (index == 2) {
            return MultiTrackUtils.getAnimLocationCommand(3, true, INTERVAL_MS, DURATION_MS,
                    new SpeakerPathEvaluator(2, 8.0f), new float[] {3.0f, 8.0f, 1.2f}, new float[] {3.0f, 8.0f, 1.2f});
        } else if (index == 5) {
            return MultiTrackUtils.getAnimLocationCommand(3, true, INTERVAL_MS, DURATION_MS,
                    new SpeakerPathEvaluator(2, 8.0f), new float[] {3.0f, 4.8f, 0.8f}, new float[] {3.0f, 4.8f, 0.8f});
        } else if (index == 4) {
            return MultiTrackUtils.getAnimLocationCommand(3, true, INTERVAL_MS, DURATION_MS,
                    new SpeakerPathEvaluator(3, 8.0f), new float[] {-3.0f, -4.8f, 1.2f}, new float[] {-3.0f, -4.8f, 1.2f});
        } else if (index == 1) {
            return MultiTrackUtils.getAnimLocationCommand(3, true, INTERVAL_MS, DURATION_MS,
                    new SpeakerPathEvaluator(3, 8.0f), new float[] {-3.0f, -8.0f, 0.6f}, new float[] {-3.0f, -8.0f, 0.6f});
        }
        // Indices 6, 7 and any other index without an animated path fall back to the inherited
        // command.
        return super.createLocationCommand(trackNum);
    }

    /**
     * Same value for every track, unlike the other overrides, which branch on the position index.
     */
    @Override
    public int getPeriod() {
        return 320;
    }

    /**
     * Delegates to createSpeakers, so each call allocates a new array and new SpeakerObjects;
     * callers never share them between calls.
     */
    @Override
    public ViperAREffect.SpeakerObject[] getSpeakers(int trackNum) {
        return createSpeakers(trackNum);
    }
}
