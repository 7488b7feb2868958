package com.dalsaria.gonzalez.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import l.a.j.GonView;
import l.a.j.e.GonViewDelegate;

/**
 * Implements GonView by handing every Gon getter and setter straight to a single GonViewDelegate instance. The view
 * itself holds no Gon size, margin or padding state.
 */
public class GonFrameLayout extends FrameLayout implements GonView {

    /**
     * Public and not final, so replacing it redirects every Gon call on this view. It stays null
     * until init() runs in a constructor.
     */
    public GonViewDelegate delegate;

    /**
     * Define private methods
     */

    private void init() {
        // Both the three- and four-argument constructors call this, so no call that uses delegate
        // may run before that point.
        delegate = new GonViewDelegate(this);
    }

    /**
     * Define getter methods
     */

    @Override
    public int getGonHeight() {
        // Each getter returns the delegate's value unchanged; this class adds no conversion.
        return delegate.getGonHeight();
    }

    @Override
    public int getGonMarginBottom() {
        return delegate.getGonMarginBottom();
    }

    @Override
    public int getGonMarginLeft() {
        return delegate.getGonMarginLeft();
    }

    @Override
    public int getGonMarginRight() {
        return delegate.getGonMarginRight();
    }

    @Override
    public int getGonMarginTop() {
        return delegate.getGonMarginTop();
    }

    @Override
    public int getGonPaddingBottom() {
        return delegate.getGonPaddingBottom();
    }

    @Override
    public int getGonPaddingLeft() {
        return delegate.getGonPaddingLeft();
    }

    @Override
    public int getGonPaddingRight() {
        return delegate.getGonPaddingRight();
    }

    @Override
    public int getGonPaddingTop() {
        return delegate.getGonPaddingTop();
    }

    @Override
    public int getGonWidth() {
        return delegate.getGonWidth();
    }

    /**
     * Define setter methods
     */

    /**
     * Reset height
     *
     * @param height height
     */
    @Override
    public void setGonHeight(int height) {
        delegate.setGonHeight(height);
    }

    /**
     * Reset margin
     *
     * @param margin margin
     */
    @Override
    public void setGonMargin(int margin) {
        delegate.setGonMargin(margin);
    }

    /**
     * Reset margin
     *
     * @param bottom bottom
     */
    @Override
    public void setGonMarginBottom(int bottom) {
        delegate.setGonMarginBottom(bottom);
    }

    /**
     * Reset margin
     *
     * @param left left
     */
    @Override
    public void setGonMarginLeft(int left) {
        delegate.setGonMarginLeft(left);
    }

    /**
     * Reset margin
     *
     * @param right right
     */
    @Override
    public void setGonMarginRight(int right) {
        delegate.setGonMarginRight(right);
    }

    /**
     * Reset margin
     *
     * @param top top
     */
    @Override
    public void setGonMarginTop(int top) {
        delegate.setGonMarginTop(top);
    }

    /**
     * Reset padding
     *
     * @param padding padding
     */
    @Override
    public void setGonPadding(int padding) {
        delegate.setGonPadding(padding);
    }

    /**
     * Reset paddingBottom
     *
     * @param bottom bottom
     */
    @Override
    public void setGonPaddingBottom(int bottom) {
        delegate.setGonPaddingBottom(bottom);
    }

    /**
     * Reset paddingLeft
     *
     * @param left left
     */
    @Override
    public void setGonPaddingLeft(int left) {
        delegate.setGonPaddingLeft(left);
    }

    /**
     * Reset paddingRight
     *
     * @param right right
     */
    @Override
    public void setGonPaddingRight(int right) {
        delegate.setGonPaddingRight(right);
    }

    /**
     * Reset paddingTop
     *
     * @param top top
     */
    @Override
    public void setGonPaddingTop(int top) {
        delegate.setGonPaddingTop(top);
    }

    /**
     * Reset width and height
     *
     * @param width  width
     * @param height height
     */
    @Override
    public void setGonSize(int width, int height) {
        delegate.setGonSize(width, height);
    }

    /**
     * Reset width
     *
     * @param width width
     */
    @Override
    public void setGonWidth(int width) {
        delegate.setGonWidth(width);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Runs before super.setLayoutParams, so the delegate handles params before the view stores
        // and applies them. Swapping the two lines changes that order.
        delegate.applyLayoutParams(params);
        super.setLayoutParams(params);
    }

    /**
     * Define constructors
     */
    public GonFrameLayout(Context context) {
        // Chains with null attrs, then with defStyleAttr 0, so both short constructors end in the
        // three-argument one.
        this(context, null);
    }

    public GonFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GonFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // Must follow init(), since delegate is null before it. Gets the same attrs as super,
        // which is null when the view is built from code.
        delegate.readAttributes(context, attrs);
    }

    /**
     * The four-argument super constructor exists only from API 21. TargetApi silences lint but
     * adds no runtime check, so callers on older versions must not use this constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GonFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // This constructor does not chain to the three-argument one, so it repeats the init-then-readAttributes
        // sequence; keep both in step.
        init();
        delegate.readAttributes(context, attrs);
    }

    /**
     * Reset margins
     *
     * @param left   left
     * @param top    top
     * @param right  right
     * @param bottom bottom
     */
    @Override
    public void setGonMargin(int left, int top, int right, int bottom) {
        delegate.setGonMargin(left, top, right, bottom);
    }

    /**
     * Reset paddings
     *
     * @param left   left
     * @param top    top
     * @param right  right
     * @param bottom bottom
     */
    @Override
    public void setGonPadding(int left, int top, int right, int bottom) {
        delegate.setGonPadding(left, top, right, bottom);
    }

}
