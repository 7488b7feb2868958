package com.dalsaria.dbmusic.business.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * An animation of one or two float properties of a view, made with its Builder. It runs
 * DEFAULT_DURATION milliseconds with DEFAULT_INTERPOLATOR unless told otherwise.
 */
public class PropertyAnimation {

    public static final Interpolator DEFAULT_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final long DEFAULT_DURATION = 150L;

    private final ObjectAnimator animator;

    private PropertyAnimation(ObjectAnimator animator) {
        this.animator = animator;
    }

    /**
     * The animation, not started.
     */
    public Animator getAnimator() {
        return animator;
    }

    public static class Builder {
        private View view;
        private Property<?, Float> firstProperty;
        private float firstFrom;
        private float firstTo;
        private Property<?, Float> secondProperty;
        private float secondFrom;
        private float secondTo;
        private long delay;
        private Interpolator interpolator = DEFAULT_INTERPOLATOR;
        private Animator.AnimatorListener listener;

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder firstProperty(Property<?, Float> property) {
            this.firstProperty = property;
            return this;
        }

        public Builder firstFrom(float from) {
            this.firstFrom = from;
            return this;
        }

        public Builder firstTo(float to) {
            this.firstTo = to;
            return this;
        }

        public Builder secondProperty(Property<?, Float> property) {
            this.secondProperty = property;
            return this;
        }

        public Builder secondFrom(float from) {
            this.secondFrom = from;
            return this;
        }

        public Builder secondTo(float to) {
            this.secondTo = to;
            return this;
        }

        /**
         * Start delay in milliseconds.
         */
        public Builder delay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder listener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        public PropertyAnimation build() {
            List<PropertyValuesHolder> values = new ArrayList<>(2);
            if (firstProperty != null) {
                values.add(PropertyValuesHolder.ofFloat(firstProperty, firstFrom, firstTo));
            }
            if (secondProperty != null) {
                values.add(PropertyValuesHolder.ofFloat(secondProperty, secondFrom, secondTo));
            }
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    values.toArray(new PropertyValuesHolder[0]));
            animator.setDuration(DEFAULT_DURATION);
            animator.setStartDelay(delay);
            animator.setInterpolator(interpolator);
            if (listener != null) {
                animator.addListener(listener);
            }
            return new PropertyAnimation(animator);
        }
    }
}
