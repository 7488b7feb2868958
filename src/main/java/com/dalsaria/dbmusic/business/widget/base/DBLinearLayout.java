/*
 * LinearLayout that applies BackgroundFactory styling from XML attributes, sends click,
 * long-click, touch and pre-IME key handling through a ScaleClickListener, and by default swallows
 * menu-key events. The delegate is created only on the first setOnClickListener or
 * setOnLongClickListener call. Until then, touch and pre-IME key events go straight to
 * LinearLayout. A scale target set before that point is held in scaleView and handed over when the
 * delegate is built.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.background.BackgroundFactory;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.fuctionclick.ScaleClickListener;

public class DBLinearLayout extends LinearLayout {

    /**
     * Null until a click or long-click listener is set; while null, every dispatch falls through
     * to the superclass.
     */
    private ScaleClickListener clickDelegate;
    /**
     * When true, menu keys are consumed in dispatchKeyEvent; public, and also writable through
     * setFilterMenu.
     */
    public boolean isFilterMenu = true;
    private View scaleView;

    /**
     * Only the constructors that receive an AttributeSet run BackgroundFactory, so a view built in
     * code gets no background from it.
     */
    public DBLinearLayout(Context context) {
        super(context);
    }

    public DBLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackgroundFactory(context, attrs);
    }

    public DBLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundFactory(context, attrs);
    }

    private void initBackgroundFactory(Context context, AttributeSet attrs) {
        BackgroundFactory.setViewBackground(context, attrs, this);
    }

    /**
     * Builds the delegate once and hands it any scale target stored before it existed; later calls
     * do nothing.
     */
    private void createDelegate() {
        if (clickDelegate == null) {
            clickDelegate = new ScaleClickListener(this);
            if (scaleView != null) {
                clickDelegate.setScaleTarget(scaleView);
            }
        }
    }

    @Override
    public int getChildDrawingOrder(int childCount, int drawingPosition) {
        return super.getChildDrawingOrder(childCount, drawingPosition);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both the down and the up of a menu key, so no child or key
        // listener sees it.
        if (isFilterMenu && KeyCodeUtils.isMenuKey(event.getKeyCode())) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees each touch event first; normal ViewGroup dispatch runs only when it
        // returns false.
        return (clickDelegate != null && clickDelegate.dispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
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

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        createDelegate();
        clickDelegate.setOnClickListener(l);
        // The real listener lives in the delegate. Registering an empty lambda with the superclass
        // still marks the view clickable, while performClick runs only that no-op.
        super.setOnClickListener(view -> {
        });
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        createDelegate();
        // Unlike setOnClickListener, nothing is registered with the superclass here, so the view's
        // own long-clickable flag is left unchanged.
        clickDelegate.setOnLongClickListener(l);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Before the delegate exists, the target is stored for createDelegate. Afterwards it goes
     * straight to the delegate and the field is not updated.
     */
    public void setScaleView(View scaleView) {
        if (clickDelegate != null) {
            clickDelegate.setScaleTarget(scaleView);
        } else {
            this.scaleView = scaleView;
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
    }

    public void setFilterMenu(boolean isFilterMenu) {
        this.isFilterMenu = isFilterMenu;
    }
}
