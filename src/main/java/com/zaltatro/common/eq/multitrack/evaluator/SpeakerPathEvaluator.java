package com.zaltatro.common.eq.multitrack.evaluator;

import android.animation.TypeEvaluator;

/**
 * The paths of the dynamic-distance layout. Path 0 turns clockwise round the listener and path 1
 * the other way, at the start point's distance (or maxDistance from the listener's place). Paths 2
 * and 3 move the speaker away along its direction up to maxDistance and back, path 3 starting from
 * the far end.
 */
public class SpeakerPathEvaluator implements TypeEvaluator<float[]> {
    private final int path;
    private final float maxDistance;

    public SpeakerPathEvaluator(int path, float maxDistance) {
        this.path = path;
        this.maxDistance = maxDistance;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        float x = startValue[0];
        float y = startValue[1];
        float z = startValue.length > 2 ? startValue[2] : 0f;
        double distance = Math.hypot(x, y);
        double angle = distance == 0 ? Math.PI / 2 : Math.atan2(y, x);
        switch (path) {
            case 0:
            case 1: {
                double r = distance == 0 ? maxDistance : distance;
                double a = angle + (path == 0 ? -1 : 1) * 2 * Math.PI * fraction;
                return new float[]{(float) (r * Math.cos(a)), (float) (r * Math.sin(a)), z};
            }
            default: {
                // 0 -> 1 -> 0 over the run, or 1 -> 0 -> 1 for path 3.
                double wave = fraction < 0.5f ? fraction * 2 : (1 - fraction) * 2;
                if (path == 3) {
                    wave = 1 - wave;
                }
                double r = distance + (maxDistance - distance) * wave;
                return new float[]{(float) (r * Math.cos(angle)), (float) (r * Math.sin(angle)), z};
            }
        }
    }
}
