// Stand-in for SeizeRecyclerView's BaseViewHolder (com.wangjie.seizerecyclerview), which Maven Central
// does not serve: written from its callers in this tree.
package com.wangjie.seizerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a {@link BaseRecyclerAdapter}. The adapter stores the row's {@link SeizePosition}
 * before the owning section binds it.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private SeizePosition seizePosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The position this holder was last bound at, or null before its first bind. */
    public SeizePosition getSeizePosition() {
        return seizePosition;
    }

    void setSeizePosition(SeizePosition seizePosition) {
        this.seizePosition = seizePosition;
    }

    /** Fills the holder's views for the row at {@code position}. */
    public abstract void onBindViewHolder(BaseViewHolder holder, SeizePosition position);
}
