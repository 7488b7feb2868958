/*
 * Extends SongListItem to wire each item view to its fragment. A tap fetches the item at the
 * holder's position and, when it is a SongListBean, routes to it and then reports a navigation
 * click. A long press goes through an ItemMenuListener to the fragment's menu. When the fragment
 * is in collect mode, the item view's mode is switched as well.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.ui.adapter.SongListItem;
import app.report3.ContentInfo;
import app.report3.NavReports;
import util.collection.CollectionUtils;

public class NorsaNoAdapter extends SongListItem {

    public final NorsaNoFragment fragment;

    public NorsaNoAdapter(NorsaNoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This static helper lets ItemMenuListener reach this adapter's getPosition.
     */
    public static int positionOf(NorsaNoAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        super.initViewHolder(holder);
        holder.itemView.setOnClickListener(v -> {
            int position = NorsaNoAdapter.this.getPosition(holder);
            // With a null default, a position that has no item fails the instanceof check below,
            // so the tap does nothing.
            Object o = CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
            if (o instanceof SongListBean) {
                fragment.onClickToRouter((SongListBean) o);
                NavReports.reportNavClick("", fragment, (ContentInfo) o, 0, position);
            }
        });
        // Both casts below require the item view to be an MRectangleMenuTitleView.
        if (fragment.isCollect()) {
            ((MRectangleMenuTitleView) holder.itemView).setMode();
        }
        ((MRectangleMenuTitleView) holder.itemView).setOnLongClickOperateListener(new ItemMenuListener(this, holder));
    }

}
