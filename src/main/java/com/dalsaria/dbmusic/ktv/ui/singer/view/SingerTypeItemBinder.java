/*
 * Binds SingerTitleBean items for SingerTypeRecyclerView and keeps a reference to that view, so
 * highlights and clicks follow the view's state. Every holder's title gets a
 * SingerTypeFocusListener and a click handler. A click reports the holder's position through
 * onSelectItemListener at once, without the 300 ms wait used for selection changes.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import singer.SingerTitleItem;

public class SingerTypeItemBinder extends SingerTitleItem {
    public final SingerTypeRecyclerView recyclerView;

    public SingerTypeItemBinder(SingerTypeRecyclerView singerTypeRecyclerView) {
        super();
        this.recyclerView = singerTypeRecyclerView;
    }

    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        viewHolder.getView(R.id.layout_item_singer_title_bg_title).setOnFocusChangeListener(new SingerTypeFocusListener(this, viewHolder));
        viewHolder.getView(R.id.layout_item_singer_title_bg_title).setOnClickListener(view -> onItemClick(viewHolder, view));
    }

    private void onItemClick(CommonViewHolder viewHolder, View view) {
        // Reports the clicked category right away. A selection change only reports after its wait.
        recyclerView.onSelectItemListener(getPosition(viewHolder));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull SingerTitleBean item) {
        super.onBindViewHolder(viewHolder, item);
        // Compared against the view's recorded position on every bind, so a recycled holder shows
        // the right highlight.
        viewHolder.getView(R.id.layout_item_singer_title_bg_title).setSelected(recyclerView.position == getPosition(viewHolder));
    }

    // lets SingerTypeFocusListener read the holder's adapter position
    public static int getPositionOf(SingerTypeItemBinder binder, RecyclerView.ViewHolder holder) {
        return binder.getPosition(holder);
    }
}
