/*
 * A focus-scaling image view that swaps between an unfocused and a focused image URL as focus
 * changes, and can load a small unfocused image on request. Click, long-click, touch and pre-IME
 * key handling go through a ScaleClickListener created on first use, just as the listener setters
 * arrange. It also holds a JumpConfig for callers, which this class only stores and returns.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.widget.fuctionclick.ScaleClickListener;
import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.image.ImageLoader;

import app.flow.ViewAnimator;

public class MRectangleViewV2 extends DBFrescoView {

    private String mUnFocusUrl;
    private String mUnFocusSmallUrl;
    private String mFocusUrl;
    private boolean mIsFitCenter = false;
    private JumpConfig mJumpConfig;

    public MRectangleViewV2(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public MRectangleViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MRectangleViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Gaining focus loads the focused URL and losing focus loads the unfocused one. An empty
        // or null URL skips the load and leaves the current image showing.
        ViewAnimator.scaleMedium(this, gainFocus);
        if (gainFocus) {
            if (!TextUtils.isEmpty(mFocusUrl)) {
                ImageLoader.loadOrPlaceholder(this, mFocusUrl, mIsFitCenter);
            }
        } else {
            if (!TextUtils.isEmpty(mUnFocusUrl)) {
                ImageLoader.loadOrPlaceholder(this, mUnFocusUrl, mIsFitCenter);
            }
        }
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
     * Stays null until the first click or long-click listener is set, so until then the dispatch
     * overrides fall through to default handling.
     */
    private ScaleClickListener clickDelegate;

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        createDelegate();
        clickDelegate.setOnClickListener(l);
        // The platform view gets an empty handler so that it becomes clickable, while the caller's
        // listener is held only by the delegate.
        super.setOnClickListener(MRectangleViewV2::onViewClick);
    }

    public JumpConfig getJumpPath() {
        return mJumpConfig;
    }

    public void setJumpPath(JumpConfig Jumppath) {
        mJumpConfig = Jumppath;
    }

    /**
     * @param path            默认
     * @param focusPath       选中
     * @param unFocusSmallPath 默认（小图）
     */
    public void setImageUri(String path, String focusPath, String unFocusSmallPath) {
        // This overload only stores the three URLs; nothing loads until focus changes or
        // loadImageUrl or loadTinyImageUrl is called.
        mUnFocusUrl = path;
        mFocusUrl = focusPath;
        mUnFocusSmallUrl = unFocusSmallPath;
    }

    /**
     * @param path      默认
     * @param focusPath 选中
     */
    public void setImageUri(String path, String focusPath) {
        // Unlike the three-URL overload, this one loads the unfocused image at once and leaves the
        // small URL unchanged.
        mUnFocusUrl = path;
        mFocusUrl = focusPath;
        loadImageUrl(path);
    }

    private static void onViewClick(View v) {
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        createDelegate();
        clickDelegate.setOnLongClickListener(l);
    }

    private void createDelegate() {
        if (clickDelegate == null) {
            clickDelegate = new ScaleClickListener(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return (clickDelegate != null && clickDelegate.dispatchTouchEvent(motionEvent)) || super.dispatchTouchEvent(motionEvent);
    }

    public void loadImageUrl(String imageUri) {
        // mIsFitCenter is read when the load starts, so setIsFitCenter affects only later loads.
        ImageLoader.loadOrPlaceholder(this, imageUri, mIsFitCenter);
    }

    public void loadTinyImageUrl() {
        // Does nothing unless a small URL was given through the three-argument setImageUri.
        if (!TextUtils.isEmpty(mUnFocusSmallUrl)) {
            ImageLoader.loadOrPlaceholder(this, mUnFocusSmallUrl, mIsFitCenter);
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The delegate gets the first chance at each key event, before the input method sees it.
        return (clickDelegate != null && clickDelegate.handleKeyEvent(event)) || super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }

    public boolean isFitCenter() {
        return mIsFitCenter;
    }

    public void setIsFitCenter(boolean isFitCenter) {
        mIsFitCenter = isFitCenter;
    }
}
