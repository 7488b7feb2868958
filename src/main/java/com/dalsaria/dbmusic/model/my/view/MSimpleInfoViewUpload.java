/*
 * Focus-reactive tile like MSimpleInfoView, inflated from its own layout and with no fixed size or
 * key handling. The label and a normal and focused background come from XML attributes or the two
 * setters, and each focus change scales the view, swaps the background, and updates the label's
 * selected state and typeface.
 */
package com.dalsaria.dbmusic.model.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.ViewSimpleInfoUploadBinding;

import app.flow.ViewAnimator;

public class MSimpleInfoViewUpload extends DBFrameLayouts {

    private String mTextMsg;
    /**
     * Read from XML but not applied anywhere in this class.
     */
    private int mIconRes;
    private int mBg;
    private int mBgFocus;

    private ViewSimpleInfoUploadBinding mViewBinding;

    public MSimpleInfoViewUpload(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MSimpleInfoViewUpload(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSimpleInfoViewUpload(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Attributes must be read before initViewState, and the binding must be bound before it runs,
     * because that call writes the label and background.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initAttrs(context, attrs);
        inflate(getContext(), R.layout.view_simple_info_upload, this);
        mViewBinding = ViewSimpleInfoUploadBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Reads the MSimpleInfoView styleable set, so both tiles accept the same XML attributes;
        // without attrs the text stays null and resource ids stay 0.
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
        // Chooses the background by the current focus state rather than assuming unfocused.
        loadImage(getContext(), hasFocus());
    }

    private void loadData() {
    }

    private void setListener() {
    }

    private void loadImage(Context context, boolean hasFocus) {
        mViewBinding.icon.setBackground(ResourceUtils2.getDrawableSafe(hasFocus ? mBgFocus : mBg));
    }


    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        ViewAnimator.scalePress(this, gainFocus);
        loadImage(getContext(), gainFocus);
        mViewBinding.text.setSelected(gainFocus);
        mViewBinding.text.setTypefaceByFocus(gainFocus);
    }

    /**
     * Updates only the drawables and reapplies the one that matches the current focus; the label
     * is untouched.
     */
    public void setBg(int mBg, int mBgFocus) {
        this.mBg = mBg;
        this.mBgFocus = mBgFocus;
        loadImage(getContext(), hasFocus());
    }

    /**
     * Text-only counterpart of setBg; the drawables are not reloaded.
     */
    public void setTextMsg(String textMsg) {
        mTextMsg = textMsg;
        ViewHelper.setTextIfChanged(mViewBinding.text, mTextMsg);
    }
}
