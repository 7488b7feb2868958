/*
 * Fades a view with an AlphaTransition, by default over 500 ms from alpha 1 to 0.5. setAlphaRange
 * sets both ends, and setScale is refused.
 */
package animation2;

import androidx.annotation.NonNull;

import config.AnimationConfig;
import app.player.transition.AlphaTransition;

public class AlphaAnimator extends BaseAnimator {
    public AlphaAnimator() {
        this.setDuration(500);
        this.setAlphaRange(1f, 0.5f);
    }

    @NonNull
    @Override
    public AnimationConfig createConfig() {
        AnimationConfig config = new AnimationConfig();
        // A view tag key separate from the other animators' keys, so each animator keeps its own
        // handle per view.
        config.tagKey = 33656841;
        config.transition = new AlphaTransition();
        return config;
    }

    public BaseAnimator setAlphaRange(float alpha1, float alpha2) {
        config.transition.startValue = alpha1;
        config.transition.endValue = alpha2;
        return this;
    }

    @Override
    public BaseAnimator setScale(float scale) {
        throw new RuntimeException("please use setOriginValue & setEndValue");
    }
}
