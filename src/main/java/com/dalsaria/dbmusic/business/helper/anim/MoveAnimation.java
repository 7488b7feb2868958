/*
 * Builds slide animations that move a view by its own width or height. The static factory picks a
 * vertical or horizontal subclass from the direction. On each frame, the subclass turns the
 * interpolated time into an inherited offsetX or offsetY. It then calls the superclass's
 * applyTransformation and then updateTransformation, so the offset must be set before those two
 * calls.
 */
package com.dalsaria.dbmusic.business.helper.anim;

import android.view.animation.Transformation;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


/**
 * 移动动画
 */
public class MoveAnimation extends TransformAnimation {

    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;
    public static final int DIRECTION_LEFT = 3;
    public static final int DIRECTION_RIGHT = 4;

    /**
     * Up and down give a vertical move, and left and right give a horizontal one. Any other value
     * also falls back to horizontal, where every direction except RIGHT behaves like LEFT.
     */
    @NonNull
    public static MoveAnimation create(@Direction int direction, boolean reverse, long time) {
        MoveAnimation moveAnim;
        switch (direction) {
            case DIRECTION_DOWN:
            case DIRECTION_UP:
                moveAnim = new VerticalMoveAnimation(direction, reverse, time);
                break;
            case DIRECTION_LEFT:
            case DIRECTION_RIGHT:
                moveAnim = new HorizontalMoveAnimation(direction, reverse, time);
                break;
            default:
                moveAnim = new HorizontalMoveAnimation(direction, reverse, time);
                break;
        }
        return moveAnim;
    }

    /**
     * Both are read on every frame to choose the sign and phase of the offset.
     */
    public final int direction;
    public final boolean reverse;

    public MoveAnimation(@Direction int direction, boolean reverse, long time) {
        this.direction = direction;
        this.reverse = reverse;
        // The duration is set here, so callers pass it only through the constructor or the
        // factory.
        setDuration(time);
    }

    public static class HorizontalMoveAnimation extends MoveAnimation {

        public HorizontalMoveAnimation(@Direction int direction, boolean reverse, long time) {
            super(direction, reverse, time);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // When reverse is set, time runs from -1 to 0 instead of 0 to 1. For LEFT with width
            // 100, the forward pass moves offsetX from 0 to -100, and the reverse pass moves it
            // from 100 to 0, so the view slides in and stops at rest.
            float time = reverse ? interpolatedTime - 1 : interpolatedTime;

            // Negating time mirrors the motion. For RIGHT, the forward pass moves offsetX from 0
            // to +width.
            if (direction == DIRECTION_RIGHT) {
                time = -1 * time;
            }

            offsetX = -width * time;

            super.applyTransformation(interpolatedTime, t);
            updateTransformation(t);
        }
    }

    public static class VerticalMoveAnimation extends MoveAnimation {

        public VerticalMoveAnimation(@Direction int direction, boolean reverse, long time) {
            super(direction, reverse, time);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Same phase rule as the horizontal case. For UP with height 50, forward goes from 0
            // to -50 and reverse from 50 to 0, while DOWN flips the sign.
            float time = reverse ? interpolatedTime - 1 : interpolatedTime;

            if (direction == DIRECTION_DOWN) {
                time = -1 * time;
            }

            offsetY = -height * time;

            super.applyTransformation(interpolatedTime, t);
            updateTransformation(t);
        }
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time and only documents which
     * int values are expected.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {}

}
