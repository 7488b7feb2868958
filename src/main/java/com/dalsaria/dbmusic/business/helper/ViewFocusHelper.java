package com.dalsaria.dbmusic.business.helper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import callback2.Consumer;

/**
 * Focus effects of the TV views: the scale-up of a focused item, the shake of an item that can not
 * move further (at the edge of its list), and the endless turn of a loading icon.
 * Null views are ignored.
 */
public final class ViewFocusHelper {

    /**
     * The scale of a focused item when the caller gives none.
     */
    public static final float DEFAULT_SCALE = 1.1f;
    public static final long FOCUS_DURATION = 200;
    public static final long SHAKE_DURATION = 300;

    private ViewFocusHelper() {
    }

    public static void scaleOnFocus(@Nullable View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus, DEFAULT_SCALE, null);
    }

    /**
     * Scales the view to scale when it gains focus and back to 1 when it loses it. progress, if
     * given, is told on each frame how far the view is on the way to full scale (0 to 1).
     */
    public static void scaleOnFocus(@Nullable View view, boolean hasFocus, float scale,
                                    @Nullable Consumer<Float> progress) {
        if (view == null) {
            return;
        }
        float target = hasFocus ? scale : 1f;
        view.animate().cancel();
        android.view.ViewPropertyAnimator animator = view.animate()
                .scaleX(target)
                .scaleY(target)
                .setDuration(FOCUS_DURATION);
        if (progress != null && scale != 1f) {
            animator.setUpdateListener(animation -> progress.call((view.getScaleX() - 1f) / (scale - 1f)));
        } else {
            animator.setUpdateListener(null);
        }
        animator.start();
    }

    public static void applyFocus(@Nullable View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus);
    }

    public static void applyFocus(@Nullable View view, boolean hasFocus, float scale, @Nullable Consumer<Float> progress) {
        scaleOnFocus(view, hasFocus, scale, progress);
    }

    public static void updateFocus(@Nullable View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus);
    }

    public static void handleFocus(@Nullable View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus);
    }

    public static void handleFocusChange(@Nullable View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus);
    }

    public static void onFocusChange(@Nullable View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus);
    }

    public static void animateFocus(@Nullable View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus);
    }

    public static void applyFocusEffect(@Nullable View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus);
    }

    public static void setFocusStyle(@Nullable View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus);
    }

    public static void setFocusState(@Nullable View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus);
    }

    public static void setFocusedState(@Nullable View view, boolean hasFocus) {
        scaleOnFocus(view, hasFocus);
    }

    /**
     * Shakes the view sideways: the item is at the left or right edge of its list.
     */
    public static void shakeHorizontal(@Nullable View view) {
        shake(view, "translationX");
    }

    /**
     * Shakes the view up and down: the item is at the top or bottom edge of its list.
     */
    public static void shakeVertical(@Nullable View view) {
        shake(view, "translationY");
    }

    public static void onHorizontalEdge(@Nullable View view) {
        shakeHorizontal(view);
    }

    public static void requestFocusSideEdge(@Nullable View view) {
        shakeHorizontal(view);
    }

    public static void handleEdge(@Nullable View view) {
        shakeHorizontal(view);
    }

    public static void handleEdgeFocus(@Nullable View view) {
        shakeHorizontal(view);
    }

    public static void showEdgeFeedback(@Nullable View view) {
        shakeHorizontal(view);
    }

    public static void indicateEdge(@Nullable View view) {
        shakeHorizontal(view);
    }

    public static void animateEdge(@Nullable View view) {
        shakeHorizontal(view);
    }

    public static void onVerticalEdge(@Nullable View view) {
        shakeVertical(view);
    }

    public static void requestFocusBottomEdge(@Nullable View view) {
        shakeVertical(view);
    }

    private static void shake(@Nullable View view, String property) {
        if (view == null) {
            return;
        }
        float d = ResourceUtils2.dimenToPx(8);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, 0f, -d, d, -d / 2, d / 2, 0f);
        animator.setDuration(SHAKE_DURATION);
        animator.start();
    }

    /**
     * An endless clockwise turn of the view, one turn per duration milliseconds. Not started.
     */
    public static ObjectAnimator createRotateAnimator(View view, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
