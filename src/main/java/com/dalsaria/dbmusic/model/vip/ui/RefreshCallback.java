/*
 * Reloads the order list after a successful renew cancel. It shows the loading layout, empties the
 * adapter, requests the first page and swaps in a new PagingScrollListener, all on the activity it
 * reaches through the click listener and binder.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;

import java.util.ArrayList;

import callback2.VoidAction;

public class RefreshCallback implements VoidAction {

    public final OrderItemClickListener clickListener;

    public RefreshCallback(OrderItemClickListener orderItemClickListener) {
        this.clickListener = orderItemClickListener;
    }

    @Override
    public void call() {
        clickListener.binder.activity.loadService.showCallback(LayoutLoading.class);
        // Emptying the adapter makes the next onRequestOrderList replace the items instead of
        // appending to them.
        clickListener.binder.activity.multiTypeAdapter.setItems(new ArrayList<>());
        clickListener.binder.activity.multiTypeAdapter.notifyDataSetChanged();
        clickListener.binder.activity.mPresenter.loadFirstPage();

        clickListener.binder.activity.mViewBinding.recycler.removeOnScrollListener(clickListener.binder.activity.endlessRecyclerViewScrollListener);
        clickListener.binder.activity.endlessRecyclerViewScrollListener = new PagingScrollListener(this, clickListener.binder.activity.mViewBinding.recycler);
        clickListener.binder.activity.mViewBinding.recycler.addOnScrollListener(clickListener.binder.activity.endlessRecyclerViewScrollListener);
    }
}
