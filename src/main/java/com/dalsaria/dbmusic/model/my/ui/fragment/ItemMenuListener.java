/*
 * Relays long-press menu callbacks from one song-list item view to the fragment that owns the
 * adapter. Showing the menu looks up the item's position from its view holder and passes it to the
 * fragment. Dismissing closes the fragment's guide view if there is one. The showing check defers
 * to the fragment's own menu state.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

public class ItemMenuListener implements MRectangleMenuTitleView.OnLongClickOperateListener {
    public final NorsaNoAdapter adapter;
    public final CommonViewHolder holder;

    public ItemMenuListener(NorsaNoAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onShowMenu(SongListBean data, boolean isHistory, String songCount, String songListName, String singer, View anchor) {
        // The position is looked up on every call through the adapter rather than stored when the
        // listener is built.
        adapter.fragment.showMenu(NorsaNoAdapter.positionOf(adapter, holder),
                data, isHistory, songCount, songListName, singer,
                anchor
        );
    }

    @Override
    public void onDismissMenu() {
        // The guide view can be null, so it is dismissed only when set.
        if (adapter.fragment.mGuide != null) {
            adapter.fragment.mGuide.dismiss();
        }
    }

    @Override
    public boolean isMenuShowing() {
        return adapter.fragment.isShowMenu();
    }
}
