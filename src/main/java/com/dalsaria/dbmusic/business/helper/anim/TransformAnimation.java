package com.dalsaria.dbmusic.business.helper.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Base of the page animations: subclasses set offsetX/offsetY from the view's size on each frame and
 * call updateTransformation; withAlpha adds a fade over the same frames.
 */
public class TransformAnimation extends Animation {
    protected int width;
    protected int height;
    protected float offsetX;
    protected float offsetY;
    private boolean alphaEnabled;
    private float fromAlpha = 1f;
    private float toAlpha = 1f;

    public TransformAnimation withAlpha(float fromAlpha, float toAlpha) {
        this.alphaEnabled = true;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        return this;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (alphaEnabled) {
            t.setAlpha(fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);
        }
    }

    protected void updateTransformation(Transformation t) {
        t.getMatrix().setTranslate(offsetX, offsetY);
    }
}
