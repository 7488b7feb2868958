/*
 * Reacts to collect events on the bus while a collected-list fragment is open. An uncollect event
 * removes the matching row, and any other event reloads the current page.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongListEvent;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.rx.SubscriptionManager;

import util.collection.CollectionSearch;

public class CollectSongListEventSubscriber extends SubscriptionManager<CollectSongListEvent>.EventReceiver<CollectSongListEvent> {
    public final CollectSongListFragment fragment;

    public CollectSongListEventSubscriber(CollectSongListFragment fragment, SubscriptionManager<CollectSongListEvent> collectSongListEventRxBusSubscription) {
        // The event receiver is an inner class of SubscriptionManager, so the outer instance must
        // be bound with a qualified super call before anything else.
        collectSongListEventRxBusSubscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(CollectSongListEvent collectSongListEvent) {
        if (!collectSongListEvent.isCollect()) {
            List dataList = fragment.multiTypeAdapter.getItems();
            XPair<Integer, Object> xPair = CollectionSearch.findFirstWithIndex(collectSongListEvent.getId(), dataList, new PlaylistIdPredicate(this));

            if (xPair != null) {
                fragment.onDeleteSongList(xPair.key);
            }
        } else {
            fragment.mPresenter.loadSongList(fragment.curPage);
        }
    }
}
