/*
 * Forwards a click on a left-menu row to the owning list's select callback, passing the row's
 * adapter position; with no callback set, the click does nothing.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;

public class MenuItemClickListener implements View.OnClickListener {

    public final MenuItemAdapter adapter;
    public final CommonViewHolder holder;

    public MenuItemClickListener(MenuItemAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.recyclerView.onSelectCallBack != null) {
            // The position is read at click time, not when the listener is built, because the same
            // holder can later be bound to a different row.
            int position = MenuItemAdapter.positionOf(adapter, holder);
            adapter.recyclerView.onSelectCallBack.onSelect(position);
        }
    }




}
