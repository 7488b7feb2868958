package com.dalsaria.dbmusic.business.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a view animation of one or two properties.
 * Either: new AnimatorBuilder().alpha(1f, 0f).duration(400).start(view, forward), or
 * new AnimatorBuilder.Builder().target(view).property(..).from(..).to(..).commit().build().
 */
public class AnimatorBuilder {

    private View target;
    private final List<PropertyValuesHolder> values = new ArrayList<>();
    private long duration = -1;

    public AnimatorBuilder() {
    }

    public AnimatorBuilder alpha(float from, float to) {
        values.add(PropertyValuesHolder.ofFloat(View.ALPHA, from, to));
        return this;
    }

    public AnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * The animation of the target; duration and start are left to the caller when not set here.
     */
    public Animator build() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                values.toArray(new PropertyValuesHolder[0]));
        if (duration >= 0) {
            animator.setDuration(duration);
        }
        return animator;
    }

    /**
     * Plays the animation on view, from the start values to the end values when forward is true,
     * else backwards.
     */
    public Animator start(View view, boolean forward) {
        this.target = view;
        Animator animator = build();
        if (forward) {
            animator.start();
        } else {
            ((ObjectAnimator) animator).reverse();
        }
        return animator;
    }

    public static class Builder {
        private View target;
        private Property<View, Float> property;
        private float from;
        private float to;
        private Property<View, Float> secondProperty;
        private float secondFrom;
        private float secondTo;

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder property(Property<View, Float> property) {
            this.property = property;
            return this;
        }

        public Builder from(float from) {
            this.from = from;
            return this;
        }

        public Builder to(float to) {
            this.to = to;
            return this;
        }

        public Builder secondProperty(Property<View, Float> secondProperty) {
            this.secondProperty = secondProperty;
            return this;
        }

        public Builder secondFrom(float secondFrom) {
            this.secondFrom = secondFrom;
            return this;
        }

        public Builder secondTo(float secondTo) {
            this.secondTo = secondTo;
            return this;
        }

        public AnimatorBuilder commit() {
            AnimatorBuilder builder = new AnimatorBuilder();
            builder.target = target;
            if (property != null) {
                builder.values.add(PropertyValuesHolder.ofFloat(property, from, to));
            }
            if (secondProperty != null) {
                builder.values.add(PropertyValuesHolder.ofFloat(secondProperty, secondFrom, secondTo));
            }
            return builder;
        }
    }
}
