/*
 * A FrameLayout base that builds its background from XML attributes, swallows menu keys by
 * default, and routes clicks through a lazily created ScaleClickListener. Setting a click or
 * long-click listener creates that delegate. From then on, touch and pre-IME key events go to the
 * delegate first and fall back to normal dispatch only when it returns false. A scale target or
 * animation flag set before the delegate exists is held in a field and copied in when the delegate
 * is created.
 */
package com.dalsaria.dbmusic.business.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.background.BackgroundFactory;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.fuctionclick.ScaleClickListener;

/**
 * FrameLayout 基类
 *
 */
public class DBFrameLayouts extends FrameLayout {

    //是否过滤菜单健
    public boolean isFilterMenu = true;
    private OnClickListener listener;
    private View scaleView;
    private ScaleClickListener clickDelegate;
    /**
     * Pending value read only by createDelegate; once the delegate exists, setClickScaleDisable
     * writes to the delegate instead.
     */
    private boolean clickScaleDisable = false;

    public DBFrameLayouts(@NonNull Context context) {
        super(context);
    }

    /**
     * Creates at most one delegate per view and copies any pending scale settings into it.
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

        // Returning true marks the menu key as handled, so neither this view nor its children
        // receive it while filtering is on, which is the default.
        if (isFilterMenu() && KeyCodeUtils.isMenuKey(event.getKeyCode())) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        return clickDelegate != null && clickDelegate.handleKeyEvent(event) || super.dispatchKeyEventPreIme(event);
    }

    public void setClickScaleDisable(boolean clickScaleDisable) {
        if (clickDelegate != null) {
            clickDelegate.setAnimationDisabled(clickScaleDisable);
        } else {
            this.clickScaleDisable = clickScaleDisable;
        }
    }

    /**
     * 点击事件与点击动画关联
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        createDelegate();
        clickDelegate.setOnClickListener(listener);
        this.listener = listener;
        // The empty listener on super makes the view clickable, even when the given listener is
        // null; the real callback lives in the delegate.
        super.setOnClickListener(v -> {
        });
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        // Super is not called, so this does not set the view's long-clickable flag; long clicks
        // depend on the delegate.
        createDelegate();
        clickDelegate.setOnLongClickListener(l);
    }

    public void setScaleView(View scaleView) {
        if (clickDelegate != null) {
            clickDelegate.setScaleTarget(scaleView);
        } else {
            this.scaleView = scaleView;
        }
    }

    /**
     * Only the attribute constructors build a background; the context-only one leaves it unset.
     */
    public DBFrameLayouts(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackgroundFactory(context, attrs);
    }

    public DBFrameLayouts(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundFactory(context, attrs);
    }

    private void initBackgroundFactory(Context context, AttributeSet attrs) {
        BackgroundFactory.setViewBackground(context, attrs, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return clickDelegate != null && clickDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * 自定义xml同时绑定View
     *
     * @param layoutId
     */
    public void mergeView(int layoutId) {
        // Inflating with this view as root attaches the layout's views directly as children of
        // this layout.
        inflate(getContext(), layoutId, this);
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public boolean isFilterMenu() {
        return isFilterMenu;
    }

    public void setFilterMenu(boolean filterMenu) {
        isFilterMenu = filterMenu;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
