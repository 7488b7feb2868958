/*
 * Sends a click on a top-menu row to the owning MenuRecyclerViewsV3's select callback with the
 * row's current position, and ignores the click when no callback is set.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;

public class TopMenuClickListener implements View.OnClickListener {

    public final TopMenuAdapter adapter;
    public final CommonViewHolder holder;

    public TopMenuClickListener(TopMenuAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.recyclerView.onSelectCallBack != null) {
            // The holder's position is resolved at click time, since the holder may have been
            // rebound to another row after this listener was built.
            int position = TopMenuAdapter.positionOf(adapter, holder);
            adapter.recyclerView.onSelectCallBack.onSelect(position);
        }
    }




}
