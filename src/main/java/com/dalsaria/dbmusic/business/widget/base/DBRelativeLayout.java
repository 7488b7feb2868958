/*
 * RelativeLayout with the same background and click plumbing as DBLinearLayout. BackgroundFactory
 * reads XML attributes, and a ScaleClickListener created on the first setOnClickListener sees
 * touch and pre-IME key events before the superclass. A scale target and an animation-disabled
 * flag set before that point are kept in fields and applied by createDelegate. Menu keys are not
 * filtered here, and there is no long-click override. mergeView inflates a layout resource
 * directly into this view.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.background.BackgroundFactory;
import com.dalsaria.dbmusic.business.widget.fuctionclick.ScaleClickListener;

public class DBRelativeLayout extends RelativeLayout {

    private ScaleClickListener clickDelegate;

    /**
     * Pending value for setAnimationDisabled; it is read only while the delegate does not yet
     * exist.
     */
    private boolean clickScaleDisable = false;
    private OnClickListener listener;

    private View scaleView;

    /**
     * No AttributeSet here, so BackgroundFactory is not run for views built in code.
     */
    public DBRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public DBRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackgroundFactory(context, attrs);
    }

    public DBRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundFactory(context, attrs);
    }

    private void initBackgroundFactory(Context context, AttributeSet attrs) {
        BackgroundFactory.setViewBackground(context, attrs, this);
    }

    /**
     * Creates the delegate at most once and copies in both pending settings, so calls made before
     * any listener was set still take effect.
     */
    private void createDelegate() {
        if (clickDelegate == null) {
            clickDelegate = new ScaleClickListener(this);
            clickDelegate.setAnimationDisabled(clickScaleDisable);
            if (scaleView != null) {
                clickDelegate.setScaleTarget(scaleView);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return (clickDelegate != null && clickDelegate.dispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // If the delegate handles the key, super is skipped and the event is consumed before the
        // IME and normal key dispatch see it.
        return (clickDelegate != null && clickDelegate.handleKeyEvent(event)) || super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }

    public void mergeView(int layoutId) {
        // Passing this as root attaches the inflated views as children of this layout, placed by
        // RelativeLayout rules.
        inflate(getContext(), layoutId, this);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        createDelegate();
        clickDelegate.setOnClickListener(l);
        listener = l;
        // As in DBLinearLayout, the empty lambda only keeps the view clickable for the framework;
        // the listener itself is run by the delegate, not by performClick.
        super.setOnClickListener(view -> {
        });
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Like setScaleView, this writes either to the live delegate or to the pending field, never
     * both, so the field can be stale once the delegate exists.
     */
    public void setClickScaleDisable(boolean clickScaleDisable) {
        if (clickDelegate != null) {
            clickDelegate.setAnimationDisabled(clickScaleDisable);
        } else {
            this.clickScaleDisable = clickScaleDisable;
        }
    }

    public void setScaleView(View scaleView) {
        if (clickDelegate != null) {
            clickDelegate.setScaleTarget(scaleView);
        } else {
            this.scaleView = scaleView;
        }
    }
}
