/*
 * Loads the next order page when the list nears its end, reaching the activity's presenter through
 * the refresh callback's click listener and binder.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import androidx.leanback.widget.BaseGridView;

public class PagingScrollListener extends EndlessRecyclerViewScrollListener {

    public final RefreshCallback refreshCallback;

    public PagingScrollListener(RefreshCallback refreshCallback, BaseGridView recyclerView) {
        super(recyclerView);
        this.refreshCallback = refreshCallback;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        refreshCallback.clickListener.binder.activity.mPresenter.loadNextPage();
    }
}
