/*
 * Connects the long-press menu callbacks of one song-list card to the fragment that owns it. It
 * holds the adapter and the card's holder, reads the holder's position only when the menu opens,
 * and forwards menu state, show and dismiss requests to the fragment and its guide popup.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

/**
 * One instance exists per holder; SongListAdapter.initViewHolder creates it.
 */
class MenuOperateListener implements MRectangleMenuTitleView.OnLongClickOperateListener {

    private final SongListAdapter adapter;

    private final CommonViewHolder holder;

    MenuOperateListener(SongListAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean isMenuShowing() {
        return adapter.fragment.isShowMenu();
    }

    @Override
    public void onShowMenu(SongListBean bean, boolean collect, String imgUrl, String quality, String playCount, View view) {
        adapter.fragment.showMenu(adapter.positionOf(holder), bean, collect, imgUrl
                , quality, playCount, view);
    }

    @Override
    public void onDismissMenu() {
        // mGuide stays null until the fragment's first showMenu, so dismissing before any menu has
        // opened does nothing.
        if (adapter.fragment.mGuide != null) {
            adapter.fragment.mGuide.dismiss();
        }
    }
}
