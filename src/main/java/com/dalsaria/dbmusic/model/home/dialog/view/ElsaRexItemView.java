/*
 * Draws one focusable row for a right-side dialog, with a description text, a "now" text and a
 * selection marker reached through a view binding. Every constructor runs init, which inflates the
 * layout into this view, binds its children and applies the unfocused look. After that, each focus
 * change restyles the row. Callers set the text with setDesc and show or hide the marker with
 * setSelectFlag. They can also store an int screensaver type, which this class only holds and
 * returns.
 */
package com.dalsaria.dbmusic.model.home.dialog.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.DrawableUtils;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.databinding.LayoutRightElsaRexBinding;

import app.flow.ViewAnimator;

public class ElsaRexItemView extends DBRelativeLayout {


    /**
     * Set in init during construction, and every other method reaches the children through it.
     */
    private LayoutRightElsaRexBinding mElsaRexBinding;

    public ElsaRexItemView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public ElsaRexItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ElsaRexItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // With this view as parent, the layout's children are attached here and the returned root
        // is this view itself, which the binding then searches for its children.
        View root = View.inflate(context, R.layout.layout_right_lyric_show, this);
        mElsaRexBinding = LayoutRightElsaRexBinding.bind(root);
        // Applies the unfocused styling at once, so the row has its background and colours before
        // it first gets focus.
        onFocusChange(false);
        setFocusable(true);
    }

    // 焦点改变状态UI适配
    private void onFocusChange(boolean hasFocus) {
        ViewAnimator.scaleHover(this, hasFocus);
        mElsaRexBinding.descText.setTypefaceByFocus(hasFocus);
        mElsaRexBinding.nowText.setTypefaceByFocus(hasFocus);
        if (hasFocus) {
            setBackground(DrawableUtils.createRoundRectDrawable(ResourceUtils2.getColorSafe(R.color.color_primaryvariant), ResourceUtils2.dimenToPx(12)));
            mElsaRexBinding.descText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100));
            mElsaRexBinding.selectView.setBackgroundResource(R.drawable.icon_right_dialog_using_foc);
            mElsaRexBinding.nowText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a60));
        } else {
            setBackground(DrawableUtils.createRoundRectDrawable(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10), ResourceUtils2.dimenToPx(12)));
            mElsaRexBinding.descText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF));
            mElsaRexBinding.selectView.setBackgroundResource(R.drawable.icon_right_dialog_using_nor);
            mElsaRexBinding.nowText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a30));
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        onFocusChange(hasFocus);
    }

    public int getScreensaverType() {
        return mScreensaverType;
    }

    /**
     * Nothing in this class's drawing reads this value.
     */
    private int mScreensaverType;

    public void setScreenSaverType(int screensaverType) {
        this.mScreensaverType = screensaverType;
    }

    public void setDesc(String desc) {
        mElsaRexBinding.descText.setText(desc);
    }


    /**
     * The "now" text and the marker are shown or hidden together.
     */
    public void setSelectFlag(boolean isSelect) {
        mElsaRexBinding.nowText.setVisibility(isSelect ? VISIBLE : GONE);
        mElsaRexBinding.selectView.setVisibility(isSelect ? VISIBLE : GONE);
    }
}
