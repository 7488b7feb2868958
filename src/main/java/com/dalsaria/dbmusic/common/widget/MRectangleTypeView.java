/*
 * A focusable row made of a left title and subtitle, an optional right text, a right icon with
 * normal and focused drawables, and an image toggled by showImageByVip, all bound through a view
 * binding and first set from XML attributes. Focus changes wait 100 ms: onFocusChanged posts a
 * runnable that compares hasFocus() with the last applied state in gainFocus and calls doScale
 * only when the two differ. doScale sets the selected state and typefaces, swaps the icon drawable
 * and runs a press scale. Clicks and enter keys cancel the running view animation first, and
 * detaching removes any pending runnable.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.ViewRectangleTypeBinding;
import com.dalsaria.utils.PixelUtils;

import app.flow.ViewAnimator;

public class MRectangleTypeView extends DBFrameLayouts {

    /**
     * Bound to this view after inflation; every child access goes through it.
     */
    private ViewRectangleTypeBinding mViewBinding;

    private String mTextMsg;

    private String mTextRightMsg;

    private String mTextLeftSubTitle;

    private int mRightIcon;

    private int mRightIconFocus;

    /**
     * Read with getInt, default 30, then passed to ResourceUtils2.getDimensionPx to get the title
     * size in pixels.
     */
    private int mTextSize;

    private int mViewBg;

    /**
     * Right-icon size, applied through PixelUtils.toPx only when both it and the height are
     * non-zero.
     */
    private int mRightIconWidth;

    private int mRightIconHeight;

    /**
     * Focus state last applied by doScale; the delayed runnable compares against it to skip
     * repeats.
     */
    private boolean gainFocus;

    public MRectangleTypeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MRectangleTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MRectangleTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_rectangle_type, this);
        mViewBinding = ViewRectangleTypeBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {

    }

    /**
     * 匹配xml中的属性
     */
    private void initattrs(Context context, AttributeSet attrs) {
        // Views built in code pass null here, so the strings stay null and the sizes and icon ids
        // stay 0.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MRectangleTypeView);
            mTextMsg = array.getString(R.styleable.MRectangleTypeView_text_left);
            mTextLeftSubTitle = array.getString(R.styleable.MRectangleTypeView_text_left_sub);
            mTextRightMsg = array.getString(R.styleable.MRectangleTypeView_text_right);
            mTextSize = array.getInt(R.styleable.MRectangleTypeView_text_left_size, 30);
            mRightIcon = array.getResourceId(R.styleable.MRectangleTypeView_image_right_bg, 0);
            mRightIconFocus = array.getResourceId(R.styleable.MRectangleTypeView_image_right_bg_focus, 0);
            mRightIconWidth = array.getInt(R.styleable.MRectangleTypeView_image_right_bg_width, 0);
            mRightIconHeight = array.getInt(R.styleable.MRectangleTypeView_image_right_bg_height, 0);
            array.recycle();
        }
    }

    private void initViewState() {
        mViewBinding.title.setText(mTextMsg);
        // The right text is shown only when the attribute is non-empty; otherwise rightTitle keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(mTextRightMsg)) {
            setRightText(mTextRightMsg);
        }
        if (!TextUtils.isEmpty(mTextLeftSubTitle)) {
            mViewBinding.subTitle.setText(mTextLeftSubTitle);
        }
        mViewBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.getDimensionPx(getContext(), mTextSize));
        if (mViewBg != 0) {
            mViewBinding.background.setBackground(ResourceUtils2.getDrawableSafe(mViewBg));
        }
        if (mRightIconWidth != 0 && mRightIconHeight != 0) {
            // The cast expects the icon's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewBinding.icon.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(PixelUtils.toPx(mRightIconWidth),
                        PixelUtils.toPx(mRightIconHeight));
            } else {
                params.width = PixelUtils.toPx(mRightIconWidth);
                params.height = PixelUtils.toPx(mRightIconHeight);
            }
            // The right margin is set to 20 dimension units whenever a custom icon size is
            // applied.
            params.rightMargin = ResourceUtils2.dimenToPx(20);
            mViewBinding.icon.setLayoutParams(params);
        }

        // Picks the first icon drawable from the focus state at construction.
        loadImage(hasFocus());
    }

    private void setListener() {

    }

    private void loadImage(boolean hasFocus) {
        if (hasFocus) {
            mViewBinding.icon.setBackground(ResourceUtils2.getDrawableSafe(mRightIconFocus));
        } else {
            mViewBinding.icon.setBackground(ResourceUtils2.getDrawableSafe(mRightIcon));
        }

    }

    private void loadData() {
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        // Every click first cancels this view's running animation; a null listener still installs
        // the wrapper, which makes the view clickable.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animate() != null) {
                    animate().cancel();
                }
                if (l != null) {
                    l.onClick(v);
                }

            }
        });
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // An enter key cancels the running animation before the event is dispatched as usual.
        if (KeyCodeUtils.isEnterKey(event.getKeyCode())) {
            animate().cancel();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void clear() {
        if (animate() != null) {
            animate().cancel();
        }
        // Removes any pending focus check, so doScale cannot run after clear.
        removeCallbacks(runnable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Rapid focus changes collapse into one check: gaining then losing focus within 50 ms
        // leaves hasFocus() false, equal to gainFocus, so doScale is skipped.
        removeCallbacks(runnable);
        postDelayed(runnable, 100);
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            boolean hasFocus = hasFocus();
            if (MRectangleTypeView.this.gainFocus != hasFocus) {
                doScale(hasFocus);
            }
        }
    };

    public void doScale(boolean hasFocus) {
        // Updated first, so a runnable that fires later compares against this state.
        this.gainFocus = hasFocus;
        mViewBinding.title.setTypefaceByFocus(hasFocus);
        mViewBinding.title.setSelected(hasFocus);
        mViewBinding.rightTitle.setSelected(hasFocus);
        mViewBinding.rightTitle.setTypefaceByFocus(hasFocus);
        mViewBinding.image.setSelected(hasFocus);
        mViewBinding.subTitle.setSelected(hasFocus);
        mViewBinding.subTitle.setTypefaceByFocus(hasFocus);
        mViewBinding.background.setSelected(hasFocus);
        // Swaps the icon drawable to match focus before the press scale starts.
        loadImage(hasFocus);
        ViewAnimator.scalePress(this, hasFocus);
    }

    public void setLeftText(String text) {
        // Null or empty text clears the title.
        ViewHelper.setTextIfChanged(mViewBinding.title, TextUtils.isEmpty(text) ? "" : text);
    }

    public void setLeftSubTitle(String subTitle) {
        mViewBinding.subTitle.setText(subTitle);
    }

    public void setRightText(String text) {
        // Shows the right text even when the given text is empty.
        ViewHelper.show(mViewBinding.rightTitle);
        ViewHelper.setTextIfChanged(mViewBinding.rightTitle, text);

    }

    /**
     * Stores both drawables and reapplies the one that matches the current focus.
     */
    public void setRightIcon(int normalIcon, int focusIcon) {
        this.mRightIcon = normalIcon;
        this.mRightIconFocus = focusIcon;
        loadImage(hasFocus());
    }


    public void hideRightIcon() {
        // A visible right text gets a 40-unit right margin; showRightIcon does not set it back.
        if (mViewBinding.rightTitle.getVisibility() == View.VISIBLE) {
            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) mViewBinding.rightTitle.getLayoutParams();
            params.rightMargin = ResourceUtils2.dimenToPx(40);
        }
        ViewHelper.hide(mViewBinding.icon);
    }

    public void showRightIcon() {
        ViewHelper.show(mViewBinding.icon);
    }

    public void showImageByVip(boolean isShow) {
        ViewHelper.setVisible(mViewBinding.image, isShow);
    }

}
