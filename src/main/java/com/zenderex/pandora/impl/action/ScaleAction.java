package com.zenderex.pandora.impl.action;

import android.view.View;

import animation.AnimationParams;

/**
 * Scales a view. startValue is the target X scale and endValue the target Y scale.
 */
public class ScaleAction extends AnimationParams {

    public float startScaleX = 1f;
    public float startScaleY = 1f;

    public ScaleAction() {
    }

    @Override
    public void prepare(View target, AnimationParams params) {
        startScaleX = target.getScaleX();
        startScaleY = target.getScaleY();
    }

    @Override
    public void animate(View target, float ratio, AnimationParams params, boolean xOut) {
        if (!xOut) {
            // From the view's natural size 1 to the target: ratio 0.5 toward 1.2 gives 1.1.
            target.setScaleX(1f + (params.startValue - 1f) * ratio);
            target.setScaleY(1f + (params.endValue - 1f) * ratio);
        } else {
            target.setScaleX(startScaleX + (params.startValue - startScaleX) * ratio);
            target.setScaleY(startScaleY + (params.endValue - startScaleY) * ratio);
        }
    }
}
