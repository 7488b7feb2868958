package com.dalsaria.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The app's one floating view (the mini player): built once from a layout, then moved onto the
 * content of whichever page attaches it.
 */
public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private int layoutId;
    private FrameLayout.LayoutParams layoutParams;
    private View view;
    private MagnetKeyViewListener keyListener;

    public static FloatingView get() {
        return INSTANCE;
    }

    /**
     * The layout the view is built from; its root is usually a FloatingMagnetView.
     */
    public FloatingView setView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public FloatingView layoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * Builds the view once, when there is none yet.
     */
    public FloatingView add() {
        if (view == null && layoutId != 0) {
            Context context = com.dalsaria.utils.AppContext.getContext();
            view = LayoutInflater.from(context).inflate(layoutId, null, false);
            if (layoutParams != null) {
                view.setLayoutParams(layoutParams);
            }
            applyKeyListener();
        }
        return this;
    }

    /**
     * Shows the view over the activity's content, taking it off the page it was on before.
     */
    public FloatingView attach(Activity activity) {
        if (view == null || activity == null) {
            return this;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || view.getParent() == content) {
            return this;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (layoutParams != null) {
            content.addView(view, layoutParams);
        } else {
            content.addView(view);
        }
        return this;
    }

    public View getView() {
        return view;
    }

    public void requestFocus() {
        if (view instanceof FloatingMagnetView) {
            ((FloatingMagnetView) view).requestTargetViewFocus();
        } else if (view != null) {
            view.requestFocus();
        }
    }

    public void setOnKeyListener(MagnetKeyViewListener listener) {
        this.keyListener = listener;
        applyKeyListener();
    }

    private void applyKeyListener() {
        if (view instanceof FloatingMagnetView) {
            ((FloatingMagnetView) view).setMagnetKeyViewListener(keyListener);
        }
    }
}
