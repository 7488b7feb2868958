/*
 * Binds song-list cards inside the fragment's grid. Each view holder gets a click listener that
 * looks up the item at the holder's current position and hands it to the fragment for routing and
 * click reporting. It also gets a LongClickOperateListener that sends menu events back to the same
 * fragment. When the fragment is in collect mode, each card is switched with setMode.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.playlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.common.widget.MRectangleMenuTitleView;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import app.report3.ContentInfo;
import app.report3.NavReports;

import app.ui.adapter.SongListItem;

import util.collection.CollectionUtils;

public class SongListAdapter2 extends SongListItem {

    public final NorsaNoFragment fragment;

    public SongListAdapter2(NorsaNoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        super.initViewHolder(holder);
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        // The casts assume every item view is an MRectangleMenuTitleView; any other view type
        // would throw here.
        if (fragment.isCollect()) {
            ((MRectangleMenuTitleView) holder.itemView).setMode();
        }
        ((MRectangleMenuTitleView) holder.itemView)
                .setOnLongClickOperateListener(new LongClickOperateListener(this, holder));
    }

    private void onItemClick(CommonViewHolder holder, View view) {
        int position = getPosition(holder);
        // getOrDefault returns null for a position outside the list, so a click on a stale holder
        // does nothing.
        Object object = CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
        if (object instanceof SongListBean) {
            fragment.onClickToRouter((SongListBean) object);
            // The report runs after routing and reuses the same position the item was looked up
            // with.
            NavReports.reportNavClick(
                    "",
                    fragment,
                    (ContentInfo) object,
                    0,
                    position);
        }
    }

    // Lets the long-click listener reach the inherited position lookup.
    public static int positionOf(SongListAdapter2 adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }
}
