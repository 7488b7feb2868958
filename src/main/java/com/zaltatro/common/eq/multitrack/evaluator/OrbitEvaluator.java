package com.zaltatro.common.eq.multitrack.evaluator;

import android.animation.TypeEvaluator;

/**
 * Moves a speaker (x, y, z) once round the listener during one run of the animation, keeping its
 * distance and height. The start point fixes where it begins; a speaker at the listener's place
 * starts straight ahead at the given radius.
 */
abstract class OrbitEvaluator implements TypeEvaluator<float[]> {
    private final boolean clockwise;
    private final float defaultRadius;

    OrbitEvaluator(boolean clockwise, float defaultRadius) {
        this.clockwise = clockwise;
        this.defaultRadius = defaultRadius;
    }

    protected float radius(float[] start) {
        float r = (float) Math.hypot(start[0], start[1]);
        return r > 0f ? r : defaultRadius;
    }

    protected double startAngle(float[] start) {
        return start[0] == 0f && start[1] == 0f ? Math.PI / 2 : Math.atan2(start[1], start[0]);
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        double turn = 2 * Math.PI * fraction;
        double angle = startAngle(startValue) + (clockwise ? -turn : turn);
        float r = radius(startValue);
        return new float[]{(float) (r * Math.cos(angle)), (float) (r * Math.sin(angle)),
                startValue.length > 2 ? startValue[2] : 0f};
    }
}
