/*
 * A song-list item view that inflates the KTV item layout and looks up one extra left background
 * view on top of what its parent class sets up. Callers can hide or show the singer layout, both
 * background views and that left view as one group.
 */
package com.dalsaria.dbmusic.business.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;

public class MBKtvItemViews extends MBSongItemViews {
    public MBKtvItemViews(Context context) {
        super(context);
    }

    public MBKtvItemViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MBKtvItemViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View mLeftContent;

    @Override
    public int getLayout() {
        return R.layout.view_item_ktv;
    }

    public void hideView() {
        ViewHelper.hide(layoutItemSongListSinger);
        ViewHelper.hide(viewItemSongNameBg);
        ViewHelper.hide(viewItemSongBg);
        ViewHelper.hide(mLeftContent);
    }

    @Override
    public void initView() {
        // mLeftContent stays null until this has run, so hideView and showView reach the left view
        // only after initView.
        super.initView();
        mLeftContent = findViewById(R.id.view_item_ktv_left_bg);
    }

    public void showView() {
        ViewHelper.show(layoutItemSongListSinger);
        ViewHelper.show(viewItemSongNameBg);
        ViewHelper.show(viewItemSongBg);
        ViewHelper.show(mLeftContent);
    }

}
