/*
 * Base for view animators built on an AnimationConfig that each subclass supplies through
 * createConfig and that the fluent setters change in place. start and reverse look up a
 * FractionAnimator stored on the target view under config.tagKey, creating and storing one if it
 * is missing. They hand it AnimationConfig.copy of the config, run the onPrepare hook, and then
 * start or reverse it.
 */
package animation2;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import animation.FractionAnimator;
import api.AnimationHandle;
import api.Animator2;
import config.AnimationConfig;
import config.EndListener;
import config.StartListener;

public abstract class BaseAnimator implements Animator2 {

    public AnimationConfig config;

    public BaseAnimator() {
        // Runs during construction, before subclass field initializers, so createConfig must not
        // read subclass fields.
        this.config = createConfig();
    }

    @NonNull
    public abstract AnimationConfig createConfig();

    public AnimationConfig getConfig() {
        return config;
    }

    /**
     * Passes the reverse flag to the animation handle of the target view.
     */
    @Override
    public void reverse(View target, boolean reverse) {
        if (target == null) {
            return;
        }
        obtainAnimator(target).reverse(reverse);
    }

    @Override
    public void start(View target) {
        if (target == null) {
            return;
        }
        ensureAnimator(target).startAnimation();
    }

    @NonNull
    public final AnimationHandle obtainAnimator(View target) {
        AnimationHandle animationHandle = (AnimationHandle) target.getTag(config.tagKey);
        if (animationHandle == null) {
            animationHandle = new FractionAnimator(target);
            target.setTag(config.tagKey, animationHandle);
        }
        animationHandle.setConfig(AnimationConfig.copy(config));
        // Called after the config is applied and before the caller starts or reverses the handle.
        onPrepare(target);

        return animationHandle;
    }

    @NonNull
    public final AnimationHandle ensureAnimator(View target) {
        // Same steps as obtainAnimator; start goes through this one.
        AnimationHandle animationHandle = (AnimationHandle) target.getTag(config.tagKey);
        if (animationHandle == null) {
            animationHandle = new FractionAnimator(target);
            target.setTag(config.tagKey, animationHandle);
        }
        animationHandle.setConfig(AnimationConfig.copy(config));
        onPrepare(target);

        return animationHandle;
    }

    /**
     * Hook for subclasses to adjust the view before each start or reverse; it does nothing here.
     */
    public void onPrepare(View target) {
    }

    public BaseAnimator setScale(float scale) {
        // Sets both ends to one value.
        config.transition.startValue = scale;
        config.transition.endValue = scale;
        return this;
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        config.interpolator = interpolator;
        return this;
    }

    public BaseAnimator setDuration(int duration) {
        config.duration = duration;
        return this;
    }

    public BaseAnimator setDelay(int delay) {
        config.delay = delay;
        return this;
    }

    public BaseAnimator setStartListener(StartListener startListener) {
        config.startListener = startListener;
        return this;
    }

    public BaseAnimator setEndListener(EndListener endListener) {
        config.endListener = endListener;
        return this;
    }

}
