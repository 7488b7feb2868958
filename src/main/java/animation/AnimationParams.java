package animation;

import android.view.View;

/**
 * What one animator changes on a view. startValue and endValue are the two numbers the animator's
 * setters fill in; each transition says what they mean (alpha range, X and Y scale, width and
 * height, X and Y translation). FractionAnimator calls prepare once per run and animate on every
 * frame with the current fraction.
 */
public abstract class AnimationParams implements Cloneable {

    public float startValue;
    public float endValue;

    /**
     * Records the view's state before a run starts.
     */
    public abstract void prepare(View target, AnimationParams params);

    /**
     * Applies the fraction (0 to 1) to the view; xOut is true for a run started with
     * startAnimation and false for one started with reverse.
     */
    public abstract void animate(View target, float ratio, AnimationParams params, boolean xOut);

    /**
     * A copy with the same values, so that a running animation keeps its values when the
     * animator's setters change them afterwards.
     */
    public AnimationParams copy() {
        try {
            return (AnimationParams) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
