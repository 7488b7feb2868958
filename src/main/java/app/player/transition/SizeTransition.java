/*
 * Resizes a view through its layout params, either growing from zero or moving from the size
 * captured in prepare.
 */
package app.player.transition;

import android.view.View;
import android.view.ViewGroup;

import animation.AnimationParams;

public class SizeTransition extends AnimationParams {

    public SizeTransition() {
    }

    public float startWidth;
    public float startHeight;

    @Override
    public void prepare(View target, AnimationParams params) {
        startWidth = target.getWidth();
        startHeight = target.getHeight();
    }

    @Override
    public void animate(View target, float ratio, AnimationParams params, boolean xOut) {
        ViewGroup.LayoutParams constraint = target.getLayoutParams();
        // Without layout params the view is left unchanged.
        if (null == constraint) {
            return;
        }

        // When not xOut, startValue is the target width and endValue the target height, both
        // scaled from zero; startValue 200 at ratio 0.5 gives width 100.
        if (!xOut) {
            constraint.width = (int) (params.startValue * ratio);
            constraint.height = (int) (params.endValue * ratio);
        } else {
            // When xOut, the size moves from the one captured in prepare, so prepare must run
            // first or it starts from 0.
            constraint.width = (int) (startWidth + (params.startValue - startWidth) * ratio);
            constraint.height = (int) (startHeight + (params.endValue - startHeight) * ratio);
        }
        target.setLayoutParams(constraint);
    }

}
