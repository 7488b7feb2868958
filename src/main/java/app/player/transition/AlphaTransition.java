/*
 * Fades a view by setting its alpha between params.startValue and params.endValue.
 */
package app.player.transition;

import android.view.View;

import animation.AnimationParams;

public class AlphaTransition extends AnimationParams {

    public AlphaTransition() {
    }

    @Override
    public void prepare(View target, AnimationParams params) {
    }

    @Override
    public void animate(View target, float ratio, AnimationParams params, boolean xOut) {
        // Linear interpolation that ignores xOut: start 0, end 1, ratio 0.25 gives alpha 0.25.
        target.setAlpha(params.startValue + ratio * (params.endValue - params.startValue));
    }

}
