package interpolator;

import android.view.animation.Interpolator;

/**
 * A spring: overshoots the end and swings back, each swing smaller, settling at 1. A smaller
 * tension swings faster.
 */
public class TensionInterpolator implements Interpolator {

    private final float tension;

    public TensionInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input)
                * Math.sin((input - tension / 4) * (2 * Math.PI) / tension) + 1);
    }
}
