package api;

import androidx.annotation.NonNull;

import config.AnimationConfig;

/**
 * The animation kept on one view (FractionAnimator); BaseAnimator finds it by the config's tag key.
 */
public interface AnimationHandle {

    /**
     * Runs the animation from the start (fraction 0 to 1).
     */
    void startAnimation();

    /**
     * Runs from the current fraction toward 1 when valueStart is true, toward 0 otherwise.
     */
    void reverse(boolean valueStart);

    void endOrCancel();

    void startAnimator();

    void setConfig(@NonNull AnimationConfig config);
}
