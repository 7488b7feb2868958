package interpolator;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Cubic Bézier easing from (0,0) to (1,1) with control points (x1,y1) and (x2,y2), as in CSS
 * cubic-bezier(); (0.25, 0.1, 0.25, 1) is the CSS "ease" curve.
 */
public class EaseInterpolator implements Interpolator {

    private static final int NEWTON_ITERATIONS = 8;
    private static final float EPSILON = 1e-6f;

    private final PointF start;
    private final PointF end;

    public EaseInterpolator(float x1, float y1, float x2, float y2) {
        this.start = new PointF(x1, y1);
        this.end = new PointF(x2, y2);
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        return bezier(solveT(input), start.y, end.y);
    }

    /**
     * The curve parameter t whose x is the given time: Newton steps, then bisection if they don't
     * converge.
     */
    private float solveT(float x) {
        float t = x;
        for (int i = 0; i < NEWTON_ITERATIONS; i++) {
            float dx = bezier(t, start.x, end.x) - x;
            if (Math.abs(dx) < EPSILON) {
                return t;
            }
            float slope = slope(t, start.x, end.x);
            if (Math.abs(slope) < EPSILON) {
                break;
            }
            t -= dx / slope;
        }
        float lo = 0f;
        float hi = 1f;
        t = x;
        while (hi - lo > EPSILON) {
            float value = bezier(t, start.x, end.x);
            if (Math.abs(value - x) < EPSILON) {
                return t;
            }
            if (value < x) {
                lo = t;
            } else {
                hi = t;
            }
            t = (lo + hi) / 2f;
        }
        return t;
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }

    private static float slope(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * p1 + 6f * u * t * (p2 - p1) + 3f * t * t * (1f - p2);
    }
}
