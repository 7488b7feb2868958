/*
 * Starts one-shot view animations and builds grouped animator sets. Most helpers fill a
 * PropertyAnimation.Builder with the view, one or two float properties in its first and second
 * slots, their start and end values, and optionally a delay, interpolator or listener, then build
 * it and start the resulting animator at once without returning it. X-only helpers use the first
 * slot and Y-only helpers the second. The playTogether methods instead return an AnimatorSet that
 * the caller must start. Fixed start values come from DEFAULT_ALPHA, so fades and scales begin
 * from 1 whatever the view's current state.
 */
package com.dalsaria.dbmusic.business.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * A reference class a set of animation functions that can be used as entrance/exits for a variety of scenarios
 */
public class ViewAnimator {

    public static final Interpolator LINEAR_OUT_SLOW_IN = new LinearOutSlowInInterpolator();
    public static final Interpolator FAST_OUT_LINEAR_IN = new FastOutLinearInInterpolator();
    /**
     * Quintic ease-out: (t-1)^5 + 1 maps 0 to 0 and 1 to 1, and t = 0.5 to 1 - 0.03125 = 0.96875,
     * so nearly all the movement happens early.
     */
    public static final Interpolator EASE_OUT_QUINT = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            return (t -= 1f) * t * t * t * t + 1;
        }
    };
    /**
     * Used as the start value for fades, scales and the XY translations alike, not only for alpha.
     */
    public static final float DEFAULT_ALPHA = 1f;

    /**
     * Starts from fully opaque, so a half-transparent view goes to alpha 1 at the start and then
     * fades to the target.
     */
    public static void fadeTo(View v, float to) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(v);
        builder.firstProperty(View.ALPHA);
        builder.firstFrom(DEFAULT_ALPHA);
        builder.firstTo(to);
        builder.build().getAnimator().start();
    }

    /**
     * The caller sets both ends; no delay or interpolator is given to the builder.
     */
    public static void fadeBetween(View v, float from, float to) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(v);
        builder.firstProperty(View.ALPHA);
        builder.firstFrom(from);
        builder.firstTo(to);
        builder.build().getAnimator().start();
    }

    /**
     * Same as fadeBetween, with the delay passed to the builder before the animation starts.
     */
    public static void fadeBetweenDelayed(View v, float from, float to, int delay) {
        PropertyAnimation.Builder builder =  new PropertyAnimation.Builder();
        builder.view(v);
        builder.delay(delay);
        builder.firstProperty(View.ALPHA);
        builder.firstFrom(from);
        builder.firstTo(to);
        builder.build().getAnimator().start();
    }

    /**
     * Runs alpha from 0 up to DEFAULT_ALPHA; the view must already be visible for the fade to
     * show.
     */
    public static void fadeIn(View v) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(v);
        builder.firstProperty(View.ALPHA);
        builder.firstFrom(0f);
        builder.firstTo(DEFAULT_ALPHA);
        builder.build().getAnimator().start();
    }

    public static void fadeOut(View v) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(v);
        builder.firstProperty(View.ALPHA);
        builder.firstFrom(DEFAULT_ALPHA);
        builder.firstTo(0.0f);
        builder.build().getAnimator().start();
    }

    /**
     * Single-property form; the property must be a float property of the given view.
     */
    public static void animateProperty(View v, Property<?, Float> property, float from, float to) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(v);
        builder.firstProperty(property);
        builder.firstFrom(from);
        builder.firstTo(to);
        builder.build().getAnimator().start();
    }

    /**
     * Both axes start at 1, the view's natural size, and end at the same scale.
     */
    public static void scaleTo(View v, float to) {
        PropertyAnimation.Builder builder =  new PropertyAnimation.Builder();
        builder.view(v);
        builder.firstProperty(View.SCALE_X);
        builder.secondProperty(View.SCALE_Y);
        builder.firstFrom(DEFAULT_ALPHA);
        builder.secondFrom(DEFAULT_ALPHA);
        builder.firstTo(to);
        builder.secondTo(to);
        builder.build().getAnimator().start();
    }

    /**
     * X and Y may end at different scales, so xTo 1.2 with yTo 0.8 stretches the view wide and
     * squashes it.
     */
    public static void scaleXY(View v, float xTo, float yTo) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(v);
        builder.firstProperty(View.SCALE_X);
        builder.secondProperty(View.SCALE_Y);
        builder.firstFrom(DEFAULT_ALPHA);
        builder.secondFrom(DEFAULT_ALPHA);
        builder.firstTo(xTo);
        builder.secondTo(yTo);
        builder.build().getAnimator().start();
    }

    /**
     * scaleXY with a start delay and an interpolator added.
     */
    public static void scaleXYDelayed(View v, float xTo, float yTo, long delay, Interpolator interpolator) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(v);
        builder.delay(delay);
        builder.firstProperty(View.SCALE_X);
        builder.secondProperty(View.SCALE_Y);
        builder.firstFrom(DEFAULT_ALPHA);
        builder.secondFrom(DEFAULT_ALPHA);
        builder.firstTo(xTo);
        builder.secondTo(yTo);
        builder.interpolator(interpolator);
        builder.build().getAnimator().start();
    }

    public static void scaleXYWithInterpolator(View v, float xTo, float yTo, Interpolator interpolator) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(v);
        builder.firstProperty(View.SCALE_X);
        builder.secondProperty(View.SCALE_Y);
        builder.firstFrom(DEFAULT_ALPHA);
        builder.secondFrom(DEFAULT_ALPHA);
        builder.firstTo(xTo);
        builder.secondTo(yTo);
        builder.interpolator(interpolator);
        builder.build().getAnimator().start();
    }

    /**
     * Overrides the 150 ms default from playTogether and adds a start delay; the set is returned
     * unstarted.
     */
    public static AnimatorSet playTogetherTimed(long duration, long delay, Animator... animators) {
        AnimatorSet builder =  playTogether(animators);
        builder.setDuration(duration);
        builder.setStartDelay(delay);
        return builder;
    }

    /**
     * Adds a listener to a playTogether set; the set is returned unstarted.
     */
    public static AnimatorSet playTogetherWithListener(Animator.AnimatorListener listener, Animator... animators) {
        AnimatorSet builder =  playTogether(animators);
        builder.addListener(listener);
        return builder;
    }

    /**
     * Setting the duration and interpolator on the set applies them to every child, replacing what
     * the animators had; 150 ms is the default.
     */
    public static AnimatorSet playTogether(Animator... animators) {
        AnimatorSet builder = new AnimatorSet();
        builder.playTogether(animators);
        builder.setInterpolator(PropertyAnimation.DEFAULT_INTERPOLATOR);
        builder.setDuration(150L);
        return builder;
    }

    /**
     * Scales both axes from fromScale up to 1, so 0.8 grows the view back to full size.
     */
    public static void scaleInFrom(View view, float fromScale) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(view);
        builder.firstProperty(View.SCALE_X);
        builder.firstFrom(fromScale);
        builder.firstTo(1);
        builder.secondProperty(View.SCALE_Y);
        builder.secondFrom(fromScale);
        builder.secondTo(1);
        builder.build().getAnimator().start();
    }

    /**
     * Both axes share the same start and end values.
     */
    public static void scaleFromToBoth(View view, float fromScale, float toScale) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(view);
        builder.firstProperty(View.SCALE_X);
        builder.firstFrom(fromScale);
        builder.firstTo(toScale);
        builder.secondProperty(View.SCALE_Y);
        builder.secondFrom(fromScale);
        builder.secondTo(toScale);
        builder.build().getAnimator().start();
    }

    /**
     * Keyframes are -5, 0, 5 and 0 pixels; a repeat count of 3 plays the cycle four times at 150
     * ms each, about 600 ms in all.
     */
    public static void shake(View v) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, -5, 0, 5, 0);
        animator.setRepeatCount(3);
        animator.setDuration(150);
        animator.start();
    }

    /**
     * Both translations start from 1f and end at xTo and yTo.
     */
    public static void translateXY(View view, float xTo, float yTo) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(view);
        builder.firstProperty(View.TRANSLATION_X);
        builder.secondProperty(View.TRANSLATION_Y);
        builder.firstFrom(DEFAULT_ALPHA);
        builder.secondFrom(DEFAULT_ALPHA);
        builder.firstTo(xTo);
        builder.secondTo(yTo);
        builder.build().getAnimator().start();
    }

    /**
     * translateXY with a start delay and an interpolator added.
     */
    public static void translateXYDelayed(View view, float xTo, float yTo, long delay, Interpolator interpolator) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(view);
        builder.delay(delay);
        builder.firstProperty(View.TRANSLATION_X);
        builder.secondProperty(View.TRANSLATION_Y);
        builder.firstFrom(DEFAULT_ALPHA);
        builder.secondFrom(DEFAULT_ALPHA);
        builder.firstTo(xTo);
        builder.secondTo(yTo);
        builder.interpolator(interpolator);
        builder.build().getAnimator().start();
    }

    public static void translateXYWithInterpolator(View view, float xTo, float yTo, Interpolator interpolator) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(view);
        builder.firstProperty(View.TRANSLATION_X);
        builder.secondProperty(View.TRANSLATION_Y);
        builder.firstFrom(DEFAULT_ALPHA);
        builder.secondFrom(DEFAULT_ALPHA);
        builder.firstTo(xTo);
        builder.secondTo(yTo);
        builder.interpolator(interpolator);
        builder.build().getAnimator().start();
    }

    /**
     * Uses only the first slot, so no Y property is set.
     */
    public static void translateX(View view, float from, float to) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(view);
        builder.firstProperty(View.TRANSLATION_X);
        builder.firstFrom(from);
        builder.firstTo(to);
        builder.build().getAnimator().start();
    }

    /**
     * Puts a delay, an interpolator and a listener on a single X translation.
     */
    public static void translateXWithListener(View view, float from, float to, int delay, Interpolator interpolator, Animator.AnimatorListener animatorListener) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(view);
        builder.firstProperty(View.TRANSLATION_X);
        builder.firstFrom(from);
        builder.firstTo(to);
        builder.delay(delay);
        builder.interpolator(interpolator);
        builder.listener(animatorListener);
        builder.build().getAnimator().start();
    }

    public static void translateXWithInterpolator(View view, float from, float to, Interpolator interpolator) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(view);
        builder.firstProperty(View.TRANSLATION_X);
        builder.firstFrom(from);
        builder.firstTo(to);
        builder.interpolator(interpolator);
        builder.build().getAnimator().start();
    }

    /**
     * Uses only the second slot and leaves the first property unset.
     */
    public static void translateY(View view, float from, float to) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(view);
        builder.secondProperty(View.TRANSLATION_Y);
        builder.secondFrom(from);
        builder.secondTo(to);
        builder.build().getAnimator().start();
    }

    /**
     * translateY with a delay and an interpolator added.
     */
    public static void translateYDelayed(View view, float from, float to, int delay, Interpolator interpolator) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(view);
        builder.secondProperty(View.TRANSLATION_Y);
        builder.secondFrom(from);
        builder.secondTo(to);
        builder.delay(delay);
        builder.interpolator(interpolator);
        builder.build().getAnimator().start();
    }

    /**
     * translateY with only an interpolator added, so it starts without a builder delay.
     */
    public static void translateYWithInterpolator(View view, float from, float to, Interpolator interpolator) {
        PropertyAnimation.Builder builder = new PropertyAnimation.Builder();
        builder.view(view);
        builder.secondProperty(View.TRANSLATION_Y);
        builder.secondFrom(from);
        builder.secondTo(to);
        builder.interpolator(interpolator);
        builder.build().getAnimator().start();
    }
}
