/*
 * An image view that enlarges itself on focus and routes clicks, long clicks, touch events and key
 * events through a ScaleClickListener created on first use. Listeners set by callers are handed to
 * that delegate. The delegate gets the first chance at each touch event and at each key event
 * before the input method sees it. loadImageUrl uses a target size that must be set beforehand
 * with setMovingSize.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.fuctionclick.ScaleClickListener;

import app.image.ImageLoader;

import app.flow.ViewAnimator;

public class MRectangleView extends DBFrescoView {
    private int width;
    private int height;

    public MRectangleView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public MRectangleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MRectangleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initViewState() {

    }

    private void setListener() {

    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        ViewAnimator.scaleLarge(this, gainFocus);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
    }

    /**
     * Stores both values after passing them through dimenToPx, for later loadImageUrl calls; until
     * this is called, width and height are 0.
     */
    public void setMovingSize(int width, int height) {
        this.width = ResourceUtils2.dimenToPx(width);
        this.height = ResourceUtils2.dimenToPx(height);
    }

    private ScaleClickListener clickDelegate;

    private View scaleView;

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The caller's listener goes only to the delegate. The platform view gets an empty
        // handler, which still marks it clickable, so the caller's listener runs only if the
        // delegate calls it from dispatchTouchEvent or dispatchKeyEventPreIme.
        createDelegate();
        clickDelegate.setOnClickListener(l);
        super.setOnClickListener(MRectangleView::onViewClick);
    }

    private static void onViewClick(View v) {
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        // Unlike setOnClickListener, nothing is passed to the platform view, so the long-click
        // listener is held only by the delegate.
        createDelegate();
        clickDelegate.setOnLongClickListener(l);
    }

    /**
     * Creates the delegate once and applies any scale target stored by an earlier setScaleView
     * call.
     */
    private void createDelegate() {
        if (clickDelegate == null) {
            clickDelegate = new ScaleClickListener(this);
            if (scaleView != null) {
                clickDelegate.setScaleTarget(scaleView);
            }
        }
    }

    /**
     * Before the delegate exists, the target is only kept in scaleView. Afterwards it goes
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
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The delegate sees each key event first; when it returns true, the normal pre-IME
        // dispatch is skipped.
        return (clickDelegate != null && clickDelegate.handleKeyEvent(event)) || super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Touch events follow the same order, so an event the delegate consumes never reaches the
        // default dispatch.
        return (clickDelegate != null && clickDelegate.dispatchTouchEvent(motionEvent)) || super.dispatchTouchEvent(motionEvent);
    }

    public void loadImageUrl(String imageUri) {
        ImageLoader.loadImageOrDefault(this, imageUri, width, height);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }
}
