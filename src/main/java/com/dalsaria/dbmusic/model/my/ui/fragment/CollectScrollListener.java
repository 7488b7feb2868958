/*
 * Pages in more collected singers as the grid view scrolls, reaching the fragment through the
 * subscriber that created it.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import androidx.leanback.widget.BaseGridView;

public class CollectScrollListener extends EndlessRecyclerViewScrollListener {

    public final CollectSingerEventSubscriber subscriber;

    public CollectScrollListener(CollectSingerEventSubscriber subscriber, BaseGridView gridView) {
        super(gridView);
        this.subscriber = subscriber;
    }

    @Override
    public void onLoadMore(int totalItemsCount, int page) {
        // The page comes from the base listener, and the singer key is read again on each call.
        subscriber.singerFragment.mPresenter.collectSinger(page, subscriber.singerFragment.singerInfoVm.getSingerKey());
    }
}
