/*
 * Animates a view with a TranslationTransition under its own tag key, by default over 180 ms from
 * 50 to 100. setTranslationValue sets both ends, and setScale throws.
 */
package animation2;

import androidx.annotation.NonNull;

import config.AnimationConfig;
import app.player.transition.TranslationTransition;

public class TranslateValueAnimator extends BaseAnimator {
    public TranslateValueAnimator() {
        this.setDuration(180);
        this.setTranslationValue(50F, 100F);
    }

    @NonNull
    @Override
    public AnimationConfig createConfig() {
        AnimationConfig config = new AnimationConfig();
        config.tagKey = 33656849;
        config.transition = new TranslationTransition();
        return config;
    }

    public BaseAnimator setTranslationValue(float translationValue1, float translationValue2) {
        config.transition.startValue = translationValue1;
        config.transition.endValue = translationValue2;
        return this;
    }

    @Override
    public BaseAnimator setScale(float scale) {
        // Always throws, so the range can only be set through setTranslationValue.
        throw new RuntimeException("please use setValue(float translationX, float translationY)");
    }
}
