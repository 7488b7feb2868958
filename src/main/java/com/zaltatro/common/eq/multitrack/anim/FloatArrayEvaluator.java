package com.zaltatro.common.eq.multitrack.anim;

import android.animation.TypeEvaluator;

/**
 * Moves each value of a point (x, y, z) in a straight line from start to end.
 */
public class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        int length = Math.min(startValue.length, endValue.length);
        float[] result = new float[length];
        for (int i = 0; i < length; i++) {
            result[i] = startValue[i] + fraction * (endValue[i] - startValue[i]);
        }
        return result;
    }
}
