package app.flow;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import callback2.Consumer;

/**
 * The app's view animations: focus scaling, edge-key shakes, record rotations and the picture
 * screensaver's pan and zoom. Every method accepts a null view and then does nothing.
 */
public final class ViewAnimator {

    private static final long FOCUS_SCALE_DURATION = 200;
    private static final long SHAKE_DURATION = 80;
    private static final int SHAKE_REPEAT = 3;
    private static final float SHAKE_DISTANCE = 8f;
    private static final long LONG_ROTATION_DURATION = 20000;

    private ViewAnimator() {
    }

    /**
     * Scales to the factor while focused and back to 1 when focus leaves.
     */
    private static void scaleFocus(View view, boolean focused, float factor) {
        if (view == null) {
            return;
        }
        float to = focused ? factor : 1f;
        view.animate().cancel();
        view.animate().scaleX(to).scaleY(to).setDuration(FOCUS_SCALE_DURATION).start();
    }

    public static void scalePress(View view, boolean focused) {
        scaleFocus(view, focused, 1.03f);
    }

    public static void scaleUp104(View view, boolean focused) {
        scaleFocus(view, focused, 1.04f);
    }

    public static void scaleHover(View view, boolean focused) {
        scaleFocus(view, focused, 1.05f);
    }

    public static void scaleMedium(View view, boolean focused) {
        scaleFocus(view, focused, 1.08f);
    }

    public static void scaleLarge(View view, boolean focused) {
        scaleFocus(view, focused, 1.1f);
    }

    public static void scaleXLarge(View view, boolean focused) {
        scaleFocus(view, focused, 1.2f);
    }

    /**
     * Scales to the factor with an overshoot while focused, and back to 1 otherwise. The optional
     * callback gets the animated fraction (0 to 1) on every frame.
     */
    public static void scaleWithOvershoot(View view, boolean focused, float factor, Consumer<Float> progress) {
        if (view == null) {
            return;
        }
        float to = focused ? factor : 1f;
        view.animate().cancel();
        view.animate().scaleX(to).scaleY(to)
                .setDuration(FOCUS_SCALE_DURATION)
                .setInterpolator(new OvershootInterpolator())
                .setUpdateListener(progress == null ? null : animation -> progress.call(animation.getAnimatedFraction()))
                .start();
    }

    /**
     * Sets the view's layout width in pixels.
     */
    public static void setViewState(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    /**
     * Shakes the view sideways: the feedback when a left or right key meets the edge of a list.
     */
    public static void startHorizontalShake(View view) {
        shake(view, View.TRANSLATION_X);
    }

    /**
     * Shakes the view up and down: the feedback when an up or down key meets the edge of a list.
     */
    public static void startVerticalShake(View view) {
        shake(view, View.TRANSLATION_Y);
    }

    private static void shake(View view, android.util.Property<View, Float> property) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, 0, -SHAKE_DISTANCE, 0, SHAKE_DISTANCE, 0);
        animator.setDuration(SHAKE_DURATION);
        animator.setRepeatCount(SHAKE_REPEAT);
        animator.start();
    }

    /**
     * An endless clockwise turn of the view, one turn per duration; the caller starts it.
     */
    public static ObjectAnimator createAnimator(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * The slow endless turn of a record cover; the caller starts it.
     */
    public static ObjectAnimator createLongAnimator(View view) {
        return createAnimator(view, LONG_ROTATION_DURATION);
    }

    /**
     * Moves the view horizontally from fromX to toX (and vertically from fromY to toY) in pixels.
     */
    public static void animateMargins(View view, int fromX, int toX, int fromY, int toY, long duration,
                                      Animation.AnimationListener listener, Interpolator interpolator) {
        startTranslate(view, fromX, toX, fromY, toY, duration, listener, interpolator);
    }

    /**
     * Moves the view vertically from fromY to toY (and horizontally from fromX to toX) in pixels.
     */
    public static void animateRect(View view, int fromY, int toY, int fromX, int toX, long duration,
                                   Animation.AnimationListener listener, Interpolator interpolator) {
        startTranslate(view, fromX, toX, fromY, toY, duration, listener, interpolator);
    }

    /**
     * Scales the view about its centre from 1 to the factor.
     */
    public static void animateProperty(View view, float factor, long duration,
                                       Animation.AnimationListener listener, Interpolator interpolator) {
        if (view == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(1f, factor, 1f, factor,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        start(view, animation, duration, listener, interpolator);
    }

    private static void startTranslate(View view, int fromX, int toX, int fromY, int toY, long duration,
                                       Animation.AnimationListener listener, Interpolator interpolator) {
        if (view == null) {
            return;
        }
        start(view, new TranslateAnimation(fromX, toX, fromY, toY), duration, listener, interpolator);
    }

    private static void start(View view, Animation animation, long duration,
                              Animation.AnimationListener listener, Interpolator interpolator) {
        animation.setDuration(duration);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
