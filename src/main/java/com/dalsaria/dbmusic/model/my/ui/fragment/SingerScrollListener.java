/*
 * An endless-scroll listener that CollectSingerSubscriber attaches to the singer grid after a
 * collect event, in place of the previous listener, and that keeps a reference to that subscriber.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import androidx.leanback.widget.BaseGridView;

public class SingerScrollListener extends EndlessRecyclerViewScrollListener{
    public final CollectSingerSubscriber subscriber;

    public SingerScrollListener(CollectSingerSubscriber collectSingerSubscriber, BaseGridView view) {
        super(view);
        this.subscriber = collectSingerSubscriber;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

    }
}
