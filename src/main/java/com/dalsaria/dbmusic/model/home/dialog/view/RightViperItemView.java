/*
 * Draws one focusable option row for a right-side dialog, with a title, a description, a tag
 * marker and a selection marker. The constructors only inflate the layout. Looking up the
 * children, applying the unfocused style and making the view focusable all happen in
 * onFinishInflate, so the render and focus methods need that step to have run. Focus changes
 * restyle the background, text colours and marker drawables. Callers fill the row through the
 * render methods and setSelectFlag, and keep an int effect value on the view.
 */
package com.dalsaria.dbmusic.model.home.dialog.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.DrawableUtils;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;

import app.flow.ViewAnimator;

public class RightViperItemView extends DBRelativeLayout {

    /**
     * Only stored and returned; nothing in this class reads it for drawing.
     */
    private int viperEffect;

    private MTypefaceTextView titleTv;
    private MTypefaceTextView descTv;
    private View tagView;
    /**
     * 是否选中的
     */
    private View selectView;

    public RightViperItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RightViperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RightViperItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Attaches the layout's children to this view, but sets none of the child fields.
        RelativeLayout.inflate(context, R.layout.layout_right_viper_view, this);
    }

    /**
     * This is the only place initView runs, so titleTv, descTv, tagView and selectView stay null
     * until Android finishes inflating this view from XML.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        titleTv = (MTypefaceTextView) findViewById(R.id.layout_right_viper_view_title_tv);
        descTv = (MTypefaceTextView) findViewById(R.id.layout_right_viper_view_desc_tv);
        tagView = findViewById(R.id.layout_right_viper_view_tag_view);
        selectView = findViewById(R.id.layout_right_viper_view_select_view);
        onFocusChange(false);
        setFocusable(true);
    }

    // 焦点改变状态UI适配
    private void onFocusChange(boolean hasFocus) {
        ViewAnimator.scaleHover(this, hasFocus);
        titleTv.setTypefaceByFocus(hasFocus);
        descTv.setTypefaceByFocus(hasFocus);

        // Each branch sets the same five things, so one focus change fully replaces the previous
        // styling.
        if (hasFocus) {
            setBackground(DrawableUtils.createRoundRectDrawable(ResourceUtils2.getColorSafe(R.color.color_background_primaryvariant), ResourceUtils2.dimenToPx(12)));
            titleTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100));
            descTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_foc));
            selectView.setBackgroundResource(R.drawable.icon_right_dialog_using_foc);
            tagView.setBackgroundResource(R.drawable.icon_tag_music_vip_foc);
        } else {
            setBackground(DrawableUtils.createRoundRectDrawable(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10), ResourceUtils2.dimenToPx(12)));
            titleTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF));
            descTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_nor));
            selectView.setBackgroundResource(R.drawable.icon_right_dialog_using_nor);
            // This replaces any tag drawable set by renderTag, so after a focus change the tag
            // shows one of these two icons whatever renderTag was given.
            tagView.setBackgroundResource(R.drawable.icon_tag_music_vip_nor);

        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        onFocusChange(hasFocus);
    }

    public void setViperEffect(int viperEffect) {
        this.viperEffect = viperEffect;
    }

    public int getViperEffect() {
        return viperEffect;
    }

    public void renderTitle(String quality) {
        titleTv.setText(quality);
    }

    public void renderDesc(String quality) {
        descTv.setText(quality);
    }

    /**
     * A value of -1 hides the tag. Any other value is used as a drawable resource for the tag's
     * background until the next focus change replaces it.
     */
    public void renderTag(int tagIcon) {
        if (tagIcon == -1) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setBackgroundResource(tagIcon);
        }
    }


    public void setSelectFlag(boolean isSelect) {
        selectView.setVisibility(isSelect ? VISIBLE : GONE);
    }
}
