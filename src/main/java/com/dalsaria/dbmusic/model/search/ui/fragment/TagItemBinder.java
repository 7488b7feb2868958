/*
 * Binds tag rows for a RecommendFragment and gives each view holder a TagClickListener that
 * reaches the fragment through the public field.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

import app.search.SearchTipAdapter;

public class TagItemBinder extends SearchTipAdapter {
    public final RecommendFragment fragment;

    public TagItemBinder(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // The listener looks up the position on each click rather than storing it, so reused
        // holders report their current row.
        holder.itemView.setOnClickListener(new TagClickListener(this, holder));
    }

    // Lets TagClickListener reach the binder's position and adapter lookups.
    public static int positionOf(TagItemBinder binder, RecyclerView.ViewHolder holder) {
        return binder.getPosition(holder);
    }

    /**
     * Returns the adapter whose item list TagClickListener indexes.
     */
    public static MultiTypeAdapter adapterOf(TagItemBinder binder) {
        return binder.getAdapter();
    }
}
