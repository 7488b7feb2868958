/*
 * A focusable list row that shows either an add entry or a list/album entry, with a title, an
 * optional count line, a plus icon and a logo image. Construction inflates the layout, looks up
 * the child views, sizes the row and starts it in mode 1. onFocusChanged drives every visual
 * change: it scales the row, toggles the selected state and font weight, swaps the plus icon while
 * it is visible, and reapplies the logo pair last stored by setLogoImage. setMode decides which of
 * the icon and count views are shown.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.flow.ViewAnimator;

/**
 * 播放列表添加歌单或专辑Item
 */
public class MSongAddItemView extends DBFrameLayouts {
    private MTypefaceTextView layoutItemAddSongListTitleTv;
    private ImageView layoutItemAddSongListIconIv;
    private MTypefaceTextView layoutItemAddSongListNumTv;
    private View layoutItemAddSongListBg;
    private ImageView layoutItemAddSongListImageLogo;
    /**
     * Logo resources remembered by setLogoImage so that onFocusChanged can pick the focused or
     * unfocused one again; a resDrawable of 0 means no logo.
     */
    private int resDrawable, resFocusDrawable;

    public MSongAddItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MSongAddItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSongAddItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(context, attrs);
        // Inflation has to come before initView, because the findViewById lookups there only find
        // children once the layout has been added to this view.
        inflate(getContext(), R.layout.layout_item_add_song_list, this);

        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
        layoutItemAddSongListTitleTv = (MTypefaceTextView) findViewById(R.id.layout_item_add_song_list_title_tv);
        layoutItemAddSongListIconIv = (ImageView) findViewById(R.id.layout_item_add_song_list_icon_iv);
        layoutItemAddSongListNumTv = (MTypefaceTextView) findViewById(R.id.layout_item_add_song_list_num_tv);
        layoutItemAddSongListBg = findViewById(R.id.layout_item_add_song_list_bg);
        layoutItemAddSongListImageLogo = findViewById(R.id.layout_item_add_song_list_image);
    }

    private void initViewState() {
        // Replaces any layout params from XML with 460 by 66 converted through
        // ResourceUtils2.getDimensionPx, centred vertically in a FrameLayout parent.
        setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils2.getDimensionPx(getContext(),460), ResourceUtils2.getDimensionPx(getContext(), 66), Gravity.CENTER_VERTICAL));
        // Must run after initView so that the icon and count views exist; mode 1 shows the plus
        // icon and hides the count.
        setMode(1);
        setOnKeyListener(null);
    }

    private void loadData() {
    }

    private void setListener() {
    }

    /**
     * 歌名
     */
    public void setTitleInfo(String title) {
        layoutItemAddSongListTitleTv.setText(title);
    }

    /**
     * 歌单下的数量 或者 专辑下面的歌名
     */
    public void setNumInfo(String num) {
        layoutItemAddSongListNumTv.setText(num);
    }

    /**
     * The v argument is ignored, and the drawable always goes on the plus icon view; b selects the
     * focused or unfocused variant.
     */
    private void loadSvgByFocus(View v, boolean b) {
        layoutItemAddSongListIconIv.setBackground(ResourceUtils2.getDrawableSafe(b ? R.drawable.icon_bottom_menu_plus_foc : R.drawable.icon_bottom_menu_plus_unfoc));
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        ViewAnimator.scaleHover(this, gainFocus);
        layoutItemAddSongListBg.setSelected(gainFocus);
        layoutItemAddSongListTitleTv.setSelected(gainFocus);
        layoutItemAddSongListNumTv.setSelected(gainFocus);
        if (gainFocus) {
            layoutItemAddSongListTitleTv.startTextMarquee();
            layoutItemAddSongListTitleTv.setMedium();
            layoutItemAddSongListNumTv.setMedium();
        } else {
            layoutItemAddSongListTitleTv.stopTextMarquee();
            layoutItemAddSongListTitleTv.setLight();
            layoutItemAddSongListNumTv.setLight();
        }
        // The plus icon is refreshed only while visible, so in mode 2, where it is hidden, its
        // background is left unchanged.
        if (layoutItemAddSongListIconIv.getVisibility() == VISIBLE) {
            loadSvgByFocus(layoutItemAddSongListIconIv, gainFocus);
        }
        // Reapplies the stored logo pair so the logo follows focus; if nothing was stored,
        // resDrawable is 0 and this only clears the logo.
        setLogoImage(resDrawable, resFocusDrawable);
    }

    /**
     * Stores the pair, then shows the one that matches the current focus state; for example,
     * setLogoImage(a, b) on a focused row shows b. A resDrawable of 0 clears the background
     * whatever resFocusDrawable is.
     */
    public void setLogoImage(int resDrawable, int resFocusDrawable) {
        this.resDrawable = resDrawable;
        this.resFocusDrawable = resFocusDrawable;
        if (resDrawable == 0) {
            layoutItemAddSongListImageLogo.setBackground(null);
            return;
        }
        Drawable drawableSafe = hasFocus() ? ResourceUtils2.getDrawableSafe(resFocusDrawable) : ResourceUtils2.getDrawableSafe(resDrawable);
        layoutItemAddSongListImageLogo.setBackground(drawableSafe);
    }

    /**
     * 设置模式 1.添加状态 2.歌单专辑状态
     */
    public void setMode(@IntRange(from = 1, to = 3) int mode) {
        // Mode 1 shows only the icon and redraws it for the current focus; mode 2 shows only the
        // count; any other value, including 3, shows both without redrawing the icon.
        if (mode == 1) {
            ViewHelper.show(layoutItemAddSongListIconIv);
            ViewHelper.hide(layoutItemAddSongListNumTv);
            loadSvgByFocus(layoutItemAddSongListIconIv, hasFocus());
        } else {
            if (mode == 2) {
                ViewHelper.hide(layoutItemAddSongListIconIv);
                ViewHelper.show(layoutItemAddSongListNumTv);
            } else {
                ViewHelper.show(layoutItemAddSongListIconIv);
                ViewHelper.show(layoutItemAddSongListNumTv);
            }
        }
    }
}
