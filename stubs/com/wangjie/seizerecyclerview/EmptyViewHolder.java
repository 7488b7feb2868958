// Stand-in for SeizeRecyclerView's EmptyViewHolder (com.wangjie.seizerecyclerview), which Maven Central
// does not serve: written from its callers in this tree.
package com.wangjie.seizerecyclerview;

import android.view.View;

/**
 * Holder for a view that is shown as it is (a header, a footer) and has nothing to bind.
 */
public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public static EmptyViewHolder create(View itemView) {
        return new EmptyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition position) {
        // the view is shown as given
    }
}
