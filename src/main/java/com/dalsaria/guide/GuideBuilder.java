package com.dalsaria.guide;

import android.graphics.PorterDuff;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings and components of a {@link Guide}. A builder creates one guide only;
 * setting anything after {@link #createGuide()} throws {@link GuideException}.
 */
public class GuideBuilder {

    /**
     * Told when the guide has been shown (after its enter animation) and when it is gone.
     */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    private final Configuration mConfiguration = new Configuration();
    private final List<Component> mComponents = new ArrayList<>();
    private OnVisibilityChangedListener mOnVisibilityChangedListener;
    private boolean mBuilt;

    public GuideBuilder() {
    }

    /**
     * Mask opacity, 0..255.
     */
    public GuideBuilder setAlpha(int alpha) {
        checkNotBuilt();
        if (alpha < 0 || alpha > 255) {
            throw new GuideException("Illegal alpha value, should between [0-255]");
        }
        mConfiguration.mAlpha = alpha;
        return this;
    }

    /**
     * The view to highlight.
     */
    public GuideBuilder setTargetView(View view) {
        checkNotBuilt();
        mConfiguration.mTargetView = view;
        return this;
    }

    /**
     * Corner radius of the highlighted hole, in px.
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        checkNotBuilt();
        mConfiguration.mCorner = Math.max(corner, 0);
        return this;
    }

    /**
     * Space added around the target on every side, in px.
     */
    public GuideBuilder setHighTargetPadding(int padding) {
        checkNotBuilt();
        mConfiguration.mPadding = Math.max(padding, 0);
        return this;
    }

    /**
     * How the hole is drawn into the mask; null draws it as a plain transparent shape.
     */
    public GuideBuilder setHighTargetPorterMode(PorterDuff.Mode mode) {
        checkNotBuilt();
        mConfiguration.mPorterMode = mode;
        return this;
    }

    /**
     * 0 for a rounded rectangle, 1 for a circle.
     */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        checkNotBuilt();
        mConfiguration.mGraphStyle = style;
        return this;
    }

    /**
     * True covers the target with the mask too (no hole is cut).
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        checkNotBuilt();
        mConfiguration.mOverlayTarget = overlayTarget;
        return this;
    }

    /**
     * Extra mask height below the screen, in px.
     */
    public GuideBuilder setOutBottomHeight(int height) {
        checkNotBuilt();
        mConfiguration.mOutBottomHeight = height;
        return this;
    }

    public GuideBuilder setEnterAnimationId(int id) {
        checkNotBuilt();
        mConfiguration.mEnterAnimationId = id;
        return this;
    }

    public GuideBuilder setExitAnimationId(int id) {
        checkNotBuilt();
        mConfiguration.mExitAnimationId = id;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkNotBuilt();
        mComponents.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkNotBuilt();
        mOnVisibilityChangedListener = listener;
        return this;
    }

    public Guide createGuide() {
        checkNotBuilt();
        Guide guide = new Guide();
        guide.setComponents(mComponents.toArray(new Component[0]));
        guide.setConfiguration(mConfiguration);
        guide.setCallback(mOnVisibilityChangedListener);
        for (Component component : mComponents) {
            if (component instanceof SimpleComponent) {
                ((SimpleComponent) component).attachGuide(guide);
            }
        }
        mBuilt = true;
        return guide;
    }

    private void checkNotBuilt() {
        if (mBuilt) {
            throw new GuideException("Already created. rebuild a new one.");
        }
    }
}
