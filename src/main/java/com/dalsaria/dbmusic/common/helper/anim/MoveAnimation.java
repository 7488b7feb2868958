/*
 * Translation animations built on TransformAnimation. create picks a horizontal subclass for left
 * and right and a vertical one for up and down. Each subclass turns interpolated time into offsetX
 * or offsetY, scaled by width or height, before the base transformation runs. Forward motion
 * starts at rest and moves one full size away, while reverse shifts time by -1 so the view slides
 * in and ends at rest.
 */
package com.dalsaria.dbmusic.common.helper.anim;

import android.view.animation.Transformation;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.dalsaria.dbmusic.business.helper.anim.TransformAnimation;

/**
 * 平移动画
 */
public class MoveAnimation extends TransformAnimation {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_UP = 3;
    public static final int DIRECTION_DOWN = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN})
    public @interface Direction {
    }

    /**
     * direction holds a DIRECTION_ constant; reverse picks entering motion, which ends at offset
     * 0, over leaving motion, which starts at 0.
     */
    public final int direction;
    public final boolean reverse;

    /**
     * 按方向创建平移动画
     */
    @NonNull
    public static MoveAnimation create(@Direction int direction, boolean reverse, long duration) {
        // Any value other than left or right gives a vertical animation, and VerticalMoveAnimation
        // treats every non-down direction like up.
        if (direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT) {
            return new HorizontalMoveAnimation(direction, reverse, duration);
        }
        return new VerticalMoveAnimation(direction, reverse, duration);
    }

    /**
     * direction横向
     */
    public static class HorizontalMoveAnimation extends MoveAnimation {
        public HorizontalMoveAnimation(@Direction int direction, boolean reverse, long duration) {
            super(direction, reverse, duration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Forward time runs from 0 to 1 and reverse from -1 to 0. For DIRECTION_LEFT with
            // width 100 at time 0.25, forward gives offsetX -25, while reverse gives -(0.25 - 1) *
            // 100 = 75, so reverse slides in from the right and stops at 0.
            float input = reverse ? interpolatedTime - 1f : interpolatedTime;
            float input2 = direction == DIRECTION_RIGHT ? input * -1 : input;
            offsetX = -1 * input2 * width;
            // offsetX is assigned before super.applyTransformation and updateTransformation run,
            // so both see this frame's offset.
            super.applyTransformation(interpolatedTime, t);
            updateTransformation(t);
        }

    }

    /**
     * direction垂直
     */
    public static class VerticalMoveAnimation extends MoveAnimation {
        public VerticalMoveAnimation(@Direction int direction, boolean reverse, long duration) {
            super(direction, reverse, duration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            float input = reverse ? interpolatedTime - 1f : interpolatedTime;
            // DOWN flips the sign so forward motion goes toward positive y; any other direction
            // moves toward negative y by up to height.
            float input2 = direction == DIRECTION_DOWN ? input * -1 : input;
            offsetY = -1 * input2 * height;
            super.applyTransformation(interpolatedTime, t);
            updateTransformation(t);
        }
    }

    /**
     * Stores direction, reverse and duration only; MoveAnimation does not override
     * applyTransformation itself, so create is what yields a subclass that moves.
     */
    public MoveAnimation(@Direction int direction, boolean reverse, long duration) {
        this.direction = direction;
        this.reverse = reverse;
        this.setDuration(duration);
    }

}
