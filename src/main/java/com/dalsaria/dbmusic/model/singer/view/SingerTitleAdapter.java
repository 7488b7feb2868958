/*
 * Binder for SingerTitleBean items in SingerTypeRecyclerView. It holds a reference to that list so
 * clicks and selection drawing use the list's state. A click calls the list's onSelectItemListener
 * at once, skipping the list's 300 ms delayed report. Each bind marks a title as selected when its
 * position equals the list's position field. TitleFocusListener applies the same rule when a title
 * loses focus.
 */
package com.dalsaria.dbmusic.model.singer.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import singer.SingerTitleItem;

public class SingerTitleAdapter extends SingerTitleItem {
    public final SingerTypeRecyclerView recyclerView;

    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        super.initViewHolder(viewHolder);
        // Listeners are set once per view holder and look up the position when they run, so they
        // stay correct after recycling.
        viewHolder.getView(R.id.layout_item_singer_title_bg_title).setOnFocusChangeListener(new TitleFocusListener(this, viewHolder));
        viewHolder.getView(R.id.layout_item_singer_title_bg_title).setOnClickListener(v -> onItemClick(viewHolder, v));
    }

    private void onItemClick(CommonViewHolder viewHolder, View v) {
        recyclerView.onSelectItemListener(getPosition(viewHolder));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull SingerTitleBean data) {
        super.onBindViewHolder(viewHolder, data);
        MTypefaceTextView typefaceTextView = (MTypefaceTextView) viewHolder.getView(R.id.layout_item_singer_title_bg_title);
        int position = getPosition(viewHolder);
        // The selected state comes from the list's last selection, not from focus, so the chosen
        // tab stays marked while focus is elsewhere.
        typefaceTextView.setSelected(recyclerView.position == position);
        typefaceTextView.setTypefaceByFocus(typefaceTextView.hasFocus());
    }

    public SingerTitleAdapter(SingerTypeRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    // lets the focus listener read an item position from outside the binder
    public static int positionOf(SingerTitleAdapter typeAdapter, RecyclerView.ViewHolder viewHolder) {
        // Forwards to getPosition, returning the adapter position of the given view holder.
        return typeAdapter.getPosition(viewHolder);
    }

}
