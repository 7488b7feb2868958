/*
 * Passes a click on a left-menu row straight to MenuRecyclerViews' onSelectCallBack with the row's
 * current position, without the delay that focus-driven selection uses. A click does nothing when
 * no callback is set.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;

public class LeftItemClickListener implements View.OnClickListener {
    private final LeftItemAdapter adapter;
    private final CommonViewHolder viewHolder;

    public LeftItemClickListener(LeftItemAdapter adapter, CommonViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.menuView.onSelectCallBack != null) {
            int position = LeftItemAdapter.positionOf(adapter, viewHolder);
            adapter.menuView.onSelectCallBack.onSelect(position);
        }
    }
}
