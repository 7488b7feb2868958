/*
 * Draws one focusable option row for a right-side dialog, with a title, an optional description, a
 * tag marker and a selection marker. Construction inflates the layout and looks up the children;
 * when the view comes from XML, onFinishInflate looks them up again. Each focus change restyles
 * the background, text colours and marker drawables, and losing focus also notifies an optional
 * callback. Callers fill the row through the render methods and setSelectFlag, and keep an int
 * quality value on the view through setDbQuality.
 */
package com.dalsaria.dbmusic.model.home.dialog.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.DrawableUtils;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

import callback2.Consumer;

import app.flow.ViewAnimator;

public class RightQualityItemView extends DBConstraintLayout {

    /**
     * Only stored and returned; nothing in this class reads it for drawing.
     */
    private int dbQuality;

    private MTypefaceTextView titleTv;
    private MTypefaceTextView descTv;
    private View tagView;
    /**
     * 是否选中的
     */
    private View selectView;
    /**
     * Stays null until setFocusCallback is called, and while it is null a focus change only
     * restyles the row.
     */
    private Consumer<Boolean> focusCallback;

    public RightQualityItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RightQualityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RightQualityItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Inflates the layout and looks up the children.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Attaches the layout's children to this view, so findViewById in initView can reach them.
        ViewGroup.inflate(context, R.layout.layout_right_quality_view, this);
        initView();
    }

    /**
     * Android calls this once the view has been inflated from XML. titleTv, descTv, tagView and
     * selectView are looked up again here, and the render and focus methods all depend on them.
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
        // Styles the row as unfocused at once. During construction focusCallback is still null, so
        // this first call notifies no one.
        onFocusChange(false);
        setFocusable(true);
    }

    // 焦点改变状态UI适配
    private void onFocusChange(boolean hasFocus) {
        ViewAnimator.scaleHover(this, hasFocus);
        titleTv.setTypefaceByFocus(hasFocus);
        descTv.setTypefaceByFocus(hasFocus);

        // Each branch sets the same five things, so one focus change fully replaces the previous
        // background, colours and drawables.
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
            tagView.setBackgroundResource(R.drawable.icon_tag_music_vip_nor);
            // The callback fires only in the unfocused branch and always with true, so it reports
            // each loss of focus, not each gain.
            if (focusCallback != null) {
                focusCallback.call(true);
            }
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        onFocusChange(hasFocus);
    }

    public void setDbQuality(int dbQuality) {
        this.dbQuality = dbQuality;
    }

    public int getDbQuality() {
        return dbQuality;
    }

    public void renderTitle(String quality) {
        titleTv.setText(quality);
    }

    public void renderDesc(String quality) {
        descTv.setText(quality);
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // description, and any other text shows it.
        descTv.setVisibility(TextUtils.isEmpty(quality) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only -1 is checked: -1 hides the tag and any other value shows it. The drawable itself still
     * comes from the focus styling, not from tagIcon.
     */
    public void renderTag(int tagIcon) {
        if (tagIcon == -1) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
        }
    }


    public void setSelectFlag(boolean isSelect) {
        selectView.setVisibility(isSelect ? VISIBLE : GONE);
    }

    public void setFocusCallback(Consumer<Boolean> focusCallback) {
        this.focusCallback = focusCallback;
    }
}
