/*
 * Builds an animated layout in which each of indices 0 to 5 gets a speaker set and a 15-second
 * path that repeats without end. Indices 0, 3 and 4 follow a FrontPathEvaluator path, and indices
 * 1, 2 and 5 follow an OuterPathEvaluator path. Each path starts and ends at that index's row in
 * positions. createAnimator and createLocationCommand repeat the same evaluator and arrays for
 * each index, so both describe one path. getSpeakers places the track's speakers at the components
 * from getPosition, and rows 6 and 7 have no branch in these methods.
 */
package com.zaltatro.common.eq.multitrack;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.zaltatro.common.eq.multitrack.evaluator.FrontPathEvaluator;
import com.zaltatro.common.eq.multitrack.evaluator.OuterPathEvaluator;
import com.zaltatro.common.eq.utils.MultiTrackUtils;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

/** Layout type C: speaker positions animated along evaluator paths. */
public class SpeakerAnimLayoutC extends EffectRouter.BaseEffect{
    /**
     * Passed with DURATION_MS to getAnimLocationCommand; the duration is 150 times this value.
     */
    private static final int INTERVAL_MS = 100;
    /**
     * 15 * 1000 = 15000 ms, shared by the animator duration and every location command.
     */
    private static final int DURATION_MS = 15 * 1000;

    /**
     * Rows 0 to 5 are repeated literally in the start and end arrays of createAnimator and
     * createLocationCommand, so editing a row here does not change those paths.
     */
    public SpeakerAnimLayoutC() {
        positions = new float[][] {
                {0.0f, 2.5f, 1.5f},
                {4.9f, 3.4f, 0.6f},
                {6.0f, 0.0f, 1.2f},
                {0.0f, -2.5f, 0.6f},
                {-2.5f, 0.0f, 1.2f},
                {4.9f, -3.4f, 0.8f},
                {7.2f, 0.0f, 1.2f},
                {-7.2f, 0.0f, 1.2f}
        };
    }

    /**
     * Index 0 gets four speakers: types 0, 1 and 2, plus a type 0 at frequency 29. Indices 1 and 2
     * get types 0, 0 and 6. Indices 3, 4 and 5 get types 0, 1 and 2 with identical volumes 1.0,
     * 0.8 and 0.8. Example: index 1 gives volumes 1.1, 0.9 and 1.7.
     */
    private ViperAREffect.SpeakerObject[] createSpeakers(int trackNum) {
        float[] position = getPosition(trackNum);
        int index = getPositionIndex(trackNum);
        // Stays null for any index outside 0 to 5; that null is passed to setSpeakerPosition and
        // returned.
        ViperAREffect.SpeakerObject[] speakers = null;

        if (index == 0) {
            speakers = new ViperAREffect.SpeakerObject[4];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 0.6f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 1;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.8f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 2;
            speakers[2].speakerFreq = 59;
            speakers[2].volume = 0.8f;

            speakers[3] = new ViperAREffect.SpeakerObject();
            speakers[3].speakerType = 0;
            speakers[3].speakerFreq = 29;
            speakers[3].volume = 0.3f;

        } else if (index == 1) {
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 1.1f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 0;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.9f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 6;
            speakers[2].speakerFreq = 30;
            speakers[2].volume = 1.7f;

        } else if (index == 2) {
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 0.9f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 0;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.8f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 6;
            speakers[2].speakerFreq = 30;
            speakers[2].volume = 1.3f;

        } else if (index == 3) {
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 1.0f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 1;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.8f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 2;
            speakers[2].speakerFreq = 59;
            speakers[2].volume = 0.8f;

        } else if (index == 4) {
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 1.0f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 1;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.8f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 2;
            speakers[2].speakerFreq = 59;
            speakers[2].volume = 0.8f;

        } else if (index == 5) {
            speakers = new ViperAREffect.SpeakerObject[3];
            speakers[0] = new ViperAREffect.SpeakerObject();
            speakers[0].speakerType = 0;
            speakers[0].speakerFreq = 59;
            speakers[0].volume = 1.0f;

            speakers[1] = new ViperAREffect.SpeakerObject();
            speakers[1].speakerType = 1;
            speakers[1].speakerFreq = 59;
            speakers[1].volume = 0.8f;

            speakers[2] = new ViperAREffect.SpeakerObject();
            speakers[2].speakerType = 2;
            speakers[2].speakerFreq = 59;
            speakers[2].volume = 0.8f;
        }

        // One call places every speaker of this track at the three components from getPosition;
        // each call builds the array anew.
        SpeakerPositions.setSpeakerPosition(speakers, position[0] , position[1], position[2]);
        return speakers;
    }

    /**
     * The value is a float[3] from the chosen evaluator. Start and end arrays are equal, so the
     * path shape comes entirely from the evaluator. Both evaluators are built without arguments,
     * so indices that share an evaluator differ only in their start arrays.
     */
    @Override
    public ValueAnimator createAnimator(int trackNum) {
        int index = getPositionIndex(trackNum);
        ValueAnimator animator = null;
        if (index == 0) {
            animator = ValueAnimator.ofObject(new FrontPathEvaluator(),
                    new float[] {0.0f, 2.5f, 1.5f}, new float[] {0.0f, 2.5f, 1.5f});
        } else if (index == 4) {
            animator = ValueAnimator.ofObject(new FrontPathEvaluator(),
                    new float[] {-2.5f, 0.0f, 1.2f}, new float[] {-2.5f, 0.0f, 1.2f});
        } else if (index == 3){
            animator = ValueAnimator.ofObject(new FrontPathEvaluator(),
                    new float[] {0.0f, -2.5f, 0.6f}, new float[] {0.0f, -2.5f, 0.6f});
        }

        // This second chain covers the OuterPathEvaluator indices. The index matches at most one
        // branch across both chains, so this chain never overwrites an assignment from the first.
        if (index == 1) {
            animator = ValueAnimator.ofObject(new OuterPathEvaluator(),
                    new float[] {4.9f, 3.4f, 0.6f}, new float[] {4.9f, 3.4f, 0.6f});
        } else if (index == 2) {
            animator = ValueAnimator.ofObject(new OuterPathEvaluator(),
                    new float[] {6.0f, 0.0f, 1.2f}, new float[] {6.0f, 0.0f, 1.2f});
        } else if (index == 5){
            animator = ValueAnimator.ofObject(new OuterPathEvaluator(),
                    new float[] {4.9f, -3.4f, 0.8f}, new float[] {4.9f, -3.4f, 0.8f});
        }


        // Null for indices 6, 7 or any other index without a branch, which skips configuration and
        // returns null. Otherwise the animator restarts each cycle, repeats without end and moves
        // linearly over DURATION_MS.
        if (animator != null) {
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(DURATION_MS);
        }
        return animator;
    }

    /**
     * Uses the same evaluator and arrays for each index as createAnimator. The leading argument is
     * 4 for index 0 and 3 for the others, equal to the length of createSpeakers' array for that
     * index. The branch order 0, 4, 3, 1, 2, 5 follows the evaluator grouping and does not affect
     * the result.
     */
    @Override
    public ViperAREffect.LocationCommand createLocationCommand(int trackNum) {
        int index = getPositionIndex(trackNum);
        if (index == 0) {
            return MultiTrackUtils.getAnimLocationCommand(4, true, INTERVAL_MS, DURATION_MS,
                    new FrontPathEvaluator(), new float[] {0.0f, 2.5f, 1.5f}, new float[] {0.0f, 2.5f, 1.5f});
        } else if (index == 4) {
            return MultiTrackUtils.getAnimLocationCommand(3, true, INTERVAL_MS, DURATION_MS,
                    new FrontPathEvaluator(), new float[] {-2.5f, 0.0f, 1.2f}, new float[] {-2.5f, 0.0f, 1.2f});
        } else if (index == 3) {
            return MultiTrackUtils.getAnimLocationCommand(3, true, INTERVAL_MS, DURATION_MS,
                    new FrontPathEvaluator(), new float[] {0.0f, -2.5f, 0.6f}, new float[] {0.0f, -2.5f, 0.6f});
        } else if (index == 1) {
            return MultiTrackUtils.getAnimLocationCommand(3, true, INTERVAL_MS, DURATION_MS,
                    new OuterPathEvaluator(), new float[] {4.9f, 3.4f, 0.6f}, new float[] {4.9f, 3.4f, 0.6f});
        } else if (index == 2) {
            return MultiTrackUtils.getAnimLocationCommand(3, true, INTERVAL_MS, DURATION_MS,
                    new OuterPathEvaluator(), new float[] {6.0f, 0.0f, 1.2f}, new float[] {6.0f, 0.0f, 1.2f});
        } else if (index == 5) {
            return MultiTrackUtils.getAnimLocationCommand(3, true, INTERVAL_MS, DURATION_MS,
                    new OuterPathEvaluator(), new float[] {4.9f, -3.4f, 0.8f}, new float[] {4.9f, -3.4f, 0.8f});
        }
        // Indices without an animated path fall back to the inherited command.
        return super.createLocationCommand(trackNum);
    }

    /**
     * 200 for this layout, the same for every track.
     */
    @Override
    public int getPeriod() {
        return 200;
    }

    /**
     * Delegates to createSpeakers, so each call returns a new array of new SpeakerObjects.
     */
    @Override
    public ViperAREffect.SpeakerObject[] getSpeakers(int trackNum) {
        return createSpeakers(trackNum);
    }
}
