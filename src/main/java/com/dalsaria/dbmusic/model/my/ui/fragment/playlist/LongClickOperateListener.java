/*
 * Bridges long-press menu events from one song-list card back to the owning fragment. It dismisses
 * the fragment's guide, reports whether a menu is showing, and asks the fragment to open the menu
 * for this card. One instance is bound per view holder, so the card's adapter position is looked
 * up each time the menu opens rather than fixed when the listener is created.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.playlist;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

public class LongClickOperateListener implements MRectangleMenuTitleView.OnLongClickOperateListener {

    public final SongListAdapter2 adapter;
    public final CommonViewHolder holder;

    public LongClickOperateListener(SongListAdapter2 adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDismissMenu() {
        if (this.adapter.fragment.mGuide != null) {
            this.adapter.fragment.mGuide.dismiss();
        }
    }

    @Override
    public boolean isMenuShowing() {
        return adapter.fragment.isShowMenu();
    }

    @Override
    public void onShowMenu(SongListBean data, boolean collect, String catalog,
                  String title, String sub, View view) {
        // The position is resolved now, not at bind time, so a card that has moved after inserts
        // or removals still opens the menu for its current index.
        adapter.fragment.showMenu(
                SongListAdapter2.positionOf(adapter, holder),
                data,
                collect,
                catalog,
                title,
                sub,
                view
        );
    }
}
