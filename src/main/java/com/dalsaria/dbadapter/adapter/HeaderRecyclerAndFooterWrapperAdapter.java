/*
 * Wraps the content list of MultiTypeAdapter with header items before it and footer items after
 * it, so adapter positions run header, then content, then footer. getItemCount adds the three
 * counts. getItemViewType and onBindViewHolder first ask the header and footer providers whether a
 * position is theirs, and otherwise hand the parent the position shifted down by the header count.
 * The constructor creates both providers, which the count methods rely on. The add methods append
 * an item and then send the matching insert notification.
 */
package com.dalsaria.dbadapter.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import core.FooterProvider;
import core.HeaderProvider;
import core.ItemDelegate;

import java.util.ArrayList;
import java.util.List;

public class HeaderRecyclerAndFooterWrapperAdapter extends MultiTypeAdapter {
    public HeaderProvider header;
    public FooterProvider footer;

    public HeaderRecyclerAndFooterWrapperAdapter() {
        ensureHeader();
        ensureFooter();
    }

    @Override
    public final int getItemCount() {
        return getHeaderCount() + getFooterCount() + super.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        int headCount = getHeaderCount();
        int contentCount = getItems().size();

        if (header != null && header.contains(getItemCount(), position)) {
            // Headers occupy the first positions, so the raw adapter position is already the
            // header index.
            return indexInTypesOf(position, header.getItem(position));
        }
        if (footer != null && footer.contains(getItemCount(), position)) {
            // Footer index example: with 2 headers and 5 content items, position 8 gives 8 - 2 - 5
            // = 1.
            int index = position - headCount - contentCount;
            return indexInTypesOf(index, footer.getItem(index));
        }
        return super.getItemViewType(position - headCount);
    }

    @NonNull
    public List<?> getAllItems() {
        List<Object> allItems = new ArrayList<>();
        // The order header, content, footer matches adapter positions, so index i here is adapter
        // position i.
        allItems.addAll(header.getItems());
        allItems.addAll(super.getItems());
        allItems.addAll(footer.getItems());
        return allItems;
    }

    public HeaderRecyclerAndFooterWrapperAdapter addFooterItems(Items footers) {
        ensureFooter();
        footer.add(footers);
        // The new footers are the last positions; if the total is 10 after adding 3, the range
        // starts at 7.
        notifyItemRangeInserted(getItemCount() - footers.size(), footers.size());
        return this;
    }

    public HeaderRecyclerAndFooterWrapperAdapter addFooter(Object o) {
        ensureFooter();
        footer.add(o);
        notifyItemInserted(getItemCount() - 1);
        return this;
    }

    public HeaderRecyclerAndFooterWrapperAdapter addHeader(Object o) {
        ensureHeader();
        header.add(o);
        // The new header is the last header, at headerCount - 1, and it pushes content and footers
        // down by one.
        notifyItemRangeInserted(getHeaderCount() - 1, 1);
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                                       @NonNull List<Object> payloads) {
        int headCount = getHeaderCount();
        int contentCount = getItems().size();
        ItemDelegate itemDelegate = getTypePool().getItemDelegate(holder.getItemViewType());
        Object item = null;
        if (header != null && header.contains(getItemCount(), position)) {
            item = header.getItem(position);
        }
        if (footer != null && footer.contains(getItemCount(), position)) {
            item = footer.getItem(position - headCount - contentCount);
        }
        if (item != null) {
            // Header and footer items are bound through the delegate without the payloads list.
            itemDelegate.onBindViewHolder(holder, item);
        } else {
            super.onBindViewHolder(holder, position - headCount, payloads);
        }
    }

    public final void ensureFooter() {
        if (footer == null) {
            footer = new FooterProvider();
        }
    }

    public final void ensureHeader() {
        if (header == null) {
            header = new HeaderProvider();
        }
    }

    public int getFooterCount() {
        return this.footer.getCount();
    }

    public int getHeaderCount() {
        return this.header.getCount();
    }

    /**
     * Converts an adapter position into a position within the content items.
     */
    public int getInnerPosition(int position) {
        // Example: with 2 headers, adapter position 5 is content index 3.
        return position - header.getCount();
    }

    public void notifyInnerItemChanged(int innerPosition) {
        // Inverse of getInnerPosition: content index 3 with 2 headers notifies adapter position 5.
        notifyItemChanged(header.getCount() + innerPosition);
    }
}
