/*
 * Drives a view transition by turning elapsed time into a fraction and passing each fraction to
 * the config's transition params. The instance is its own time listener: onTimeUpdate divides
 * totalTime by config.duration, applies the optional interpolator, maps the result into the range
 * from startValue to startValue plus valueDelta, and calls applyFraction. It then reports progress
 * and, once the duration is reached, stops and fires the end listener. setConfig must be called
 * before startAnimation or reverse, because every path reads config. currentFraction stays at -1
 * until a frame is applied, which lets reverse choose a starting point.
 */
package animation;

import android.animation.TimeAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import config.AnimationConfig;
import animation.AnimationParams;

public class FractionAnimator extends TimeAnimator implements api.AnimationHandle, TimeAnimator.TimeListener {
    public final View view;
    public float currentFraction = -1;
    public AnimationConfig config;
    public boolean reversing;
    public float startValue;
    public float valueDelta;

    public FractionAnimator(View view) {
        setTimeListener(this);
        this.view = view;
    }

    @Override
    public void startAnimation() {
        // startAnimation always runs from 0 to 1 and sets reversing to true; that flag is passed
        // to animate on every frame.
        reversing = true;
        AnimationParams animationParams = config.transition;
        animationParams.prepare(view, animationParams);
        // A running animation is stopped and its end listener notified before the new run starts,
        // so listeners see one end for each start.
        if (isRunning()) {
            //取消之前的
            endOrCancel();
            notifyEnd();
        }
        //1.0f表示的是正向动画
        setStartDelay(config.delay);
        startValue = 0f;
        currentFraction = 0f;
        valueDelta = 1.0f - 0f;
        notifyStart();
        startAnimator();
    }

    @Override
    public void reverse(boolean valueStart) {
        //表示反向动画
        reversing = false;
        if (isRunning()) {
            //取消之前的
            endOrCancel();
            notifyEnd();
        }
        //0.0f表示逆向动画
        float toValue;
        // The value is mapped from currentFraction to the target; for example, valueStart false
        // with currentFraction 0.4 gives startValue 0.4 and valueDelta -0.4, so a time fraction of
        // 0.5 applies 0.2.
        if (valueStart) {
            if (currentFraction == -1) {
                currentFraction = 0.0f;
            }
            toValue = 1.0f;
        } else {
            if (currentFraction == -1) {
                currentFraction = 1.0f;
            }
            toValue = 0.0f;
        }

        setStartDelay(config.delay);

        // When the view already sits at the target, no start notification is sent and the animator
        // is not started.
        if (currentFraction != toValue) {
            startValue = currentFraction;
            valueDelta = toValue - currentFraction;
            notifyStart();
            startAnimator();
        }
    }

    @Override
    public void endOrCancel() {
        // end() is used while running and cancel() otherwise.
        if (isRunning()) {
            end();
        } else {
            cancel();
        }
    }

    public final void notifyProgress(float progress) {
        if (config.progressListener != null) {
            config.progressListener.onProgress(progress);
        }
    }

    public void notifyEnd() {
        if (config.endListener != null) {
            config.endListener.onAnimationEnd(view);
        }
    }

    public void notifyStart() {
        if (config.startListener != null) {
            config.startListener.onAnimationStart(view);
        }
    }

    public final void applyFraction(float fraction) {
        AnimationParams animationParams = config.transition;
        animationParams.animate(view, fraction, animationParams, reversing);
        currentFraction = fraction;
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        float fraction;
        // Clamps at 1 once time passes the duration; with duration 300 and totalTime 150 the
        // fraction is 0.5, and a duration of 0 gives 1 on the first tick.
        if (totalTime >= config.duration) {
            fraction = 1.0f;
        } else {
            fraction = (float) ((double) totalTime / config.duration);
        }

        if (config.interpolator != null) {
            fraction = config.interpolator.getInterpolation(fraction);
        }
        applyFraction(startValue + (valueDelta * fraction));
        notifyProgress(currentFraction);
        // Checked after the final frame is applied, so the end value reaches the view before the
        // animator stops.
        if (totalTime >= config.duration) {
            endOrCancel();
            notifyEnd();
        }
    }

    @Override
    public void startAnimator() {
        start();
    }

    @Override
    public void setConfig(@NonNull AnimationConfig config) {
        this.config = config;
    }
}
