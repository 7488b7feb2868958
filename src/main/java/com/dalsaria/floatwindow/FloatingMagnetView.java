package com.dalsaria.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view that floats over the pages of the app (see {@link FloatingView}). A click goes to its
 * MagnetViewListener; key events that its children don't use go to its MagnetKeyViewListener.
 */
public class FloatingMagnetView extends FrameLayout {

    public MagnetViewListener magnetViewListener;
    public MagnetKeyViewListener magnetKeyViewListener;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (magnetViewListener != null) {
                    magnetViewListener.onClick(FloatingMagnetView.this);
                }
            }
        });
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }

    public void setMagnetKeyViewListener(MagnetKeyViewListener magnetKeyViewListener) {
        this.magnetKeyViewListener = magnetKeyViewListener;
    }

    public void removeOnKeyListeners() {
        this.magnetKeyViewListener = null;
    }

    /**
     * Whether the view shows its first-use tip; a plain floating view has none.
     */
    public boolean showTips() {
        return false;
    }

    public void hideTips() {
    }

    /**
     * Moves focus to the part of the view that should take it; here the view itself.
     */
    public void requestTargetViewFocus() {
        requestFocus();
    }

    /**
     * Shows or hides the view's control row; a plain floating view has none.
     */
    public void setControlViewVisiable(boolean isShow) {
    }
}
