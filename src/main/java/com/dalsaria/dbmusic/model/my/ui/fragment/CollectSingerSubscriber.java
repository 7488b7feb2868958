/*
 * Updates the liked-singer fragment when collect events arrive from the bus. An uncollect event
 * looks up the grid item whose singer id equals the event id and removes it through the fragment.
 * A collect event reloads the list from the first page and swaps the grid's scroll listener. It
 * reads and writes the fragment's package-visible adapter, binding and listener fields directly.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSingerEvent;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import util.collection.CollectionSearch;
import app.rx.SubscriptionManager;

public class CollectSingerSubscriber extends SubscriptionManager<CollectSingerEvent>.EventReceiver<CollectSingerEvent> {
    public final MyLoveSingerFragment fragment;

    @Override
    public void onEvent(CollectSingerEvent event) {
        if (!event.isCollect()) {
            List list = fragment.multiTypeAdapter.getItems();
            final XPair<Integer, Object> item = CollectionSearch.findFirstWithIndex(
                    event.getId(),
                    list,
                    new SingerIdMatcher(this)
            );
            // A null result means no SingerBean in the grid has the event's id, so nothing is
            // removed.
            if (item != null) {
                fragment.onRequestUnCollectSuccess(item.key);
            }
            XLog.i("取消收藏");
        } else {
            fragment.loadData();
            // The old listener is removed first so that the old and new listeners do not both stay
            // attached to the grid.
            fragment.mViewBinding.singerGrid.removeOnScrollListener(fragment.listener);
            fragment.listener = new SingerScrollListener(this, fragment.mViewBinding.singerGrid);
            fragment.mViewBinding.singerGrid.addOnScrollListener(fragment.listener);
            XLog.i("添加收藏");
        }
    }

    public CollectSingerSubscriber(MyLoveSingerFragment fragment, SubscriptionManager<CollectSingerEvent> collectSingerEventRxBusSubscription) {
        // EventReceiver is an inner class of SubscriptionManager, so its constructor has to be
        // bound to the given subscription instance.
        collectSingerEventRxBusSubscription.super();
        this.fragment = fragment;
    }

}
