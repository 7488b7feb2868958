/*
 * Binds SongListBean cards in NorsaNoFragment's grid. When a holder is created it sets a click
 * that looks the bean up by the holder's current position, routes it through the fragment and then
 * reports the click. It also switches the card's mode on collect pages and installs a
 * MenuOperateListener for long-press menus, which uses positionOf to find the card.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import app.ui.adapter.SongListItem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.report3.ContentInfo;
import app.report3.NavReports;

import util.collection.CollectionUtils;

class SongListAdapter extends SongListItem {

    /**
     * Package-visible so MenuOperateListener can reach the fragment's menu state and mGuide.
     */
    final NorsaNoFragment fragment;

    SongListAdapter(NorsaNoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void initViewHolder(CommonViewHolder commoViewHolder) {
        super.initViewHolder(commoViewHolder);
        commoViewHolder.itemView.setOnClickListener(v -> onItemClick(commoViewHolder, v));
        // Checked once per created holder, so recycled cards keep the mode chosen when they were
        // created.
        if (fragment.isCollect()) {
            ((MRectangleMenuTitleView) commoViewHolder.itemView).setMode();

        }
        ((MRectangleMenuTitleView) commoViewHolder.itemView).setOnLongClickOperateListener(new MenuOperateListener(SongListAdapter.this,
                commoViewHolder));
    }

    private void onItemClick(CommonViewHolder commoViewHolder, View view) {
        int adapterPosition = getPosition(commoViewHolder);
        // The position is read at click time. An out-of-range position yields null, which fails
        // the type check, so the click is ignored.
        Object obj = CollectionUtils.getOrDefault(getAdapter().getItems(), adapterPosition, null);
        if (obj instanceof SongListBean) {
            fragment.onClickToRouter((SongListBean) obj);
            //统计上报：点击
            NavReports.reportNavClick("", fragment, (ContentInfo) obj, 0, adapterPosition);
        }
    }

    int positionOf(RecyclerView.ViewHolder holder) {
        return getPosition(holder);
    }

}
