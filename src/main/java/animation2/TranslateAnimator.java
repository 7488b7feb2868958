/*
 * Animates a view with a SizeTransition, by default over 180 ms from 50 to 100.
 * setTranslationRange sets both ends, and setScale throws.
 */
package animation2;

import androidx.annotation.NonNull;

import config.AnimationConfig;
import app.player.transition.SizeTransition;

public class TranslateAnimator extends BaseAnimator {
    public TranslateAnimator() {
        this.setDuration(180);
        this.setTranslationRange(50F, 100F);
    }


    @NonNull
    @Override
    public AnimationConfig createConfig() {
        AnimationConfig config = new AnimationConfig();
        config.tagKey = 33656850;
        config.transition = new SizeTransition();
        return config;
    }

    public BaseAnimator setTranslationRange(float translation1, float translation2) {
        config.transition.startValue = translation1;
        config.transition.endValue = translation2;
        return this;
    }

    @Override
    public BaseAnimator setScale(float scale) {
        // Thrown unconditionally, so this animator takes its range only through
        // setTranslationRange.
        throw new RuntimeException("please use setTranslationX & setTranslationY");
    }
}
