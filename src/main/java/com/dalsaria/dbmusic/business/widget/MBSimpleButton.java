/*
 * Builds a text button from view_simple_button and bound by view binding. Text, size, padding,
 * background and focus scale come from styled XML attributes. On a focus change, the text view
 * switches typeface and selected state, the text colour follows the focus and unfocus pair, and
 * the whole button is scaled by multiple. Construction runs in a fixed order: read attributes,
 * inflate and bind, then apply padding and state, because each step reads fields the step before
 * it filled.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.ViewSimpleButtonBinding;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

/**
 * 基础button
 */

public class MBSimpleButton extends DBFrameLayouts {
    public ViewSimpleButtonBinding mViewBinding;
    private String mTextMsg;
    /**
     * In dimension units, not pixels. The value goes through dimenToPx before it reaches the text
     * view.
     */
    private int mTextSize = 30,//大小
            mTextBg;//背景图
    
    private int mTextFocusColor = 0,
            mTextUnfocusColor = 0;
    private int mTextPaddLeft,//左边距
            mTextPaddRight;//右边距
    /**
     * 如果设置true，则视为背景为透明
     */
    private boolean mTextNoBg;
    /**
     * Applied on each focus change; setMultiple takes effect from the next one.
     */
    private float multiple = 1.1f;//放大比例,默认1.1
    
    public MBSimpleButton(Context context) {
        super(context);
        init(context, null, 0);
    }
    
    public MBSimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }
    
    public MBSimpleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
    
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_simple_button, this);
        mViewBinding = ViewSimpleButtonBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }
    
    /**
     * The defaults (size 30, padding 10, scale 1.1, background -1) apply only when XML attributes
     * are given. A button built from code gets size 30 and scale 1.1; its other fields stay at 0.
     */
    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray is recycled once the values are read. Without XML attributes, none of
            // these fields are filled.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MSimpleButton);
            mTextMsg = typedArray.getString(R.styleable.MSimpleButton_text);
            mTextSize = typedArray.getInt(R.styleable.MSimpleButton_text_size, 30);
            mTextBg = typedArray.getResourceId(R.styleable.MSimpleButton_text_bg,
                    -1);
            mTextPaddLeft = typedArray.getInteger(R.styleable.MSimpleButton_text_paddleft,
                    10);
            mTextPaddRight = typedArray.getInteger(R.styleable.MSimpleButton_text_paddright,
                    10);
            mTextNoBg = typedArray.getBoolean(R.styleable.MSimpleButton_text_no_bg,
                    false);
            multiple =
                    typedArray.getFloat(R.styleable.MSimpleButton_text_focus_scale,
                            1.1f);
            typedArray.recycle();
        }
    }
    
    private void initViewState() {
        mViewBinding.textView.setText(mTextMsg);
        // The text size is given in pixels, after conversion from the mTextSize units.
        mViewBinding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx(mTextSize));
        setTextBg(mTextBg);
        // Runs after setTextBg, so a no-background flag overrides any background resource.
        if (mTextNoBg) {
            mViewBinding.textView.setBackground(null);
        }
    }
    
    private void initView() {
        // The padding values go to the text view as raw pixels, without the dimenToPx conversion
        // used for text size.
        mViewBinding.textView.setPadding(mTextPaddLeft,
                0,
                mTextPaddRight,
                0);
    }
    
    private void setListener() {
    }
    
    
    private void loadData() {
    }
    
    @Override
    public void onFocusChanged(final boolean gainFocus,
                                  int direction,
                                  @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        mViewBinding.textView.setTypefaceByFocus(gainFocus);
        mViewBinding.textView.setSelected(gainFocus);
        updateUi(gainFocus);
        // The scale runs on a later turn of the message loop, after focus dispatch finishes.
        // gainFocus is final so the Runnable can read it.
        post(new Runnable() {
            @Override
            public void run() {
                ViewFocusHelper.scaleOnFocus(MBSimpleButton.this, gainFocus, multiple, null);
            }
        });
    }
    
    
    public void setTextBg(int mTextBg) {
        // -1 keeps the layout's own background. 0 clears it, so a button built from code, whose
        // mTextBg stays 0, starts without a background. Any other value is loaded as a drawable
        // resource.
        if (mTextBg == -1) {//都没赋值的时候，使用默认
            return;
        }
        if (mTextBg == 0) {
            mViewBinding.textView.setBackground(null);
            return;
        }
        Drawable textBg =
                ResourceUtils2.getDrawableSafe(mTextBg);
        mViewBinding.textView.setBackground(textBg);
    }
    
    public void setTextBg(@Nullable Drawable textBg) {
        mViewBinding.textView.setBackground(textBg);
    }
    
    public void setTextColor(int textFocusColor, int textUnfocusColor) {
        this.mTextFocusColor = textFocusColor;
        this.mTextUnfocusColor = textUnfocusColor;
        updateUi(hasFocus());
    }
    
    private void updateUi(boolean isFocus) {
        // Colours apply only when both are nonzero. A pair such as (white, 0) leaves the current
        // text colour unchanged, and a colour of exactly 0 cannot be used.
        if (mTextFocusColor != 0 && mTextUnfocusColor != 0) {
            mViewBinding.textView.setTextColor(
                    isFocus
                            ? mTextFocusColor
                            : mTextUnfocusColor);
        }
    }
    
    public void setTextMsg(String text) {
        ViewHelper.setTextIfChanged(mViewBinding.textView, text);
        // Reapplies the focus typeface after a text change, so new text matches the current focus
        // state.
        mViewBinding.textView.setTypefaceByFocus(hasFocus());
    }
    
    public String getText() {
        return mViewBinding.textView.getText()
                .toString();
    }
    
    public void setTextSize(float size) {
        // The size is cut to an int before conversion, so 30.7 is treated as 30.
        mViewBinding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx((int) size));
    }
    
    /**
     * 获取textview
     */
    public MTypefaceTextView getTextView() {
        return mViewBinding.textView;
    }
    
    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }
}
