/*
 * Square focusable tile showing a text label over a background drawable that swaps between a
 * normal and a focused resource. Its label and both drawables come from XML attributes at
 * construction or from setParam later, and each focus change drives a scale animation, the
 * drawable swap, the text selected state and its typeface. A separate small tag image can be shown
 * or hidden.
 */
package com.dalsaria.dbmusic.model.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.ViewSimpleInfoBinding;

import app.flow.ViewAnimator;

public class MSimpleInfoView extends DBFrameLayouts {

    private String mTextMsg;
    /**
     * Read from XML like the other attributes but not applied anywhere in this class.
     */
    private int mIconRes;
    /**
     * Drawable resource ids for the unfocused and focused state; loadImage picks one by focus, and
     * 0 is left when the attribute is absent.
     */
    private int mBg;
    private int mBgFocus;

    private ViewSimpleInfoBinding mViewBinding;

    public MSimpleInfoView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MSimpleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSimpleInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Attributes are read before inflating, and the binding must exist before initViewState
     * touches it; setListener then fixes size and key handling.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_simple_info, this);
        mViewBinding = ViewSimpleInfoBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
        // When built from code without attrs, every field keeps its default: null text and
        // resource id 0. The TypedArray is recycled once values are copied, as the framework
        // requires.
        if (attrs != null) {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.MSimpleInfoView);
            mTextMsg = typedArray.getString(R.styleable.MSimpleInfoView_text);
            mIconRes = typedArray.getResourceId(R.styleable.MSimpleInfoView_icon, 0);
            mBg = typedArray.getResourceId(R.styleable.MSimpleInfoView_bg, 0);
            mBgFocus = typedArray.getResourceId(R.styleable.MSimpleInfoView_bg_focus, 0);
            typedArray.recycle();
        }
    }

    private void initView() {

    }

    private void initViewState() {
        ViewHelper.setTextIfChanged(mViewBinding.text, mTextMsg);
        // Uses the current focus, so a later call through setParam picks the drawable that matches
        // the actual focus state.
        loadImage(getContext(), hasFocus());
    }

    private void loadData() {
    }

    private void loadImage(Context context, boolean hasFocus) {
        mViewBinding.icon.setBackground(ResourceUtils2.getDrawableSafe(hasFocus ? mBgFocus : mBg));
    }

    private void setListener() {
        // Sets square layout params whose side comes from ResourceUtils2 for dimension value 336,
        // replacing any params the view had before.
        int size = ResourceUtils2.getDimensionPx(getContext(), 336);
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes key-down of the down key, so this listener blocks moving focus downward
                // from the tile; every other key passes on.
                return KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isDownKey(keyCode);
            }
        });
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Text selection and typeface follow focus as well, keeping label and background in step
        // with the scale animation.
        ViewAnimator.scalePress(this, gainFocus);
        loadImage(getContext(), gainFocus);
        mViewBinding.text.setSelected(gainFocus);
        mViewBinding.text.setTypefaceByFocus(gainFocus);
    }

    /**
     * Replaces the label and both drawables together and reapplies them at once through
     * initViewState.
     */
    public void setParam(String textMsg, @DrawableRes int bg, @DrawableRes int bgFocus) {
        mTextMsg = textMsg;
        mBg = bg;
        mBgFocus = bgFocus;
        initViewState();
    }

    public void hideTagView() {
        mViewBinding.tag.setVisibility(GONE);
    }

    public void showTagView() {
        // The red-point drawable is set on every call before showing the tag.
        mViewBinding.tag.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_new_red_point));
        mViewBinding.tag.setVisibility(VISIBLE);
    }
}
