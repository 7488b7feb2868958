// Stand-in for SeizeRecyclerView's DiffFilter (com.wangjie.seizerecyclerview.diff), which Maven Central
// does not serve: written from its callers in this tree.
package com.wangjie.seizerecyclerview.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * DiffUtil callback over an old and a new item list, which the caller sets before the diff runs.
 * Subclasses say which items are the same and whether their contents changed.
 */
public abstract class DiffFilter<T> extends DiffUtil.Callback {
    public List<T> oldItems;
    public List<T> newItems;

    @Override
    public int getOldListSize() {
        return oldItems == null ? 0 : oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems == null ? 0 : newItems.size();
    }
}
