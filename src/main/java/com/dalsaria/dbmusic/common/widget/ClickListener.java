/*
 * Turns a click on one option row into a selection: the row's adapter position is stored in the
 * owning MSelectItemView, and that view's page listener, if set, is notified.
 */
package com.dalsaria.dbmusic.common.widget;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;

public class ClickListener implements View.OnClickListener {
    private final ItemAdapter adapter;
    private final CommonViewHolder holder;

    public ClickListener(ItemAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectItemView.mSelectPosition = ItemAdapter.getPositionOfHolder(adapter, holder);
        if (null != adapter.selectItemView.onSelectPageListener) {
            // The title comes from the adapter's item list at that position. The cast relies on
            // the items being Strings, which is what ItemAdapter binds.
            adapter.selectItemView.onSelectPageListener.onPageSelected(adapter.selectItemView.mSelectPosition, (String) adapter.selectItemView.multiTypeAdapter.getItems().get(adapter.selectItemView.mSelectPosition));
        }

    }
}
