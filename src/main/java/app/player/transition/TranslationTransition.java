/*
 * Moves a view by translation, either from the origin or from the offset captured in prepare.
 */
package app.player.transition;

import android.view.View;

import animation.AnimationParams;

public class TranslationTransition extends AnimationParams {

    public TranslationTransition() {
    }

    public float startX;
    public float startY;

    @Override
    public void prepare(View target, AnimationParams params) {
        startX = target.getTranslationX();
        startY = target.getTranslationY();
    }

    @Override
    public void animate(View target, float ratio, AnimationParams params, boolean xOut) {
        if (!xOut) {
            // When not xOut, startValue is the target X and endValue the target Y; startValue 100
            // at ratio 0.3 gives X 30.
            target.setTranslationX(params.startValue * ratio);
            target.setTranslationY(params.endValue * ratio);
        } else {
            // When xOut, the view moves from the offset captured in prepare toward startValue and
            // endValue.
            target.setTranslationX(startX + (params.startValue - startX) * ratio);
            target.setTranslationY(startY + (params.endValue - startY) * ratio);
        }
    }
}
