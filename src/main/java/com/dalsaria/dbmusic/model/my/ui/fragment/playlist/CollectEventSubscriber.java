/*
 * Keeps a collected-playlist fragment in step with collect events from the bus. An uncollect event
 * removes the row whose playlist id matches the event id. A collect event refetches the fragment's
 * current page through its presenter instead of inserting a row locally.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.playlist;

import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongListEvent;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.rx.SubscriptionManager;

import util.collection.CollectionSearch;

public class CollectEventSubscriber extends SubscriptionManager<CollectSongListEvent>.ManagedSubscriber<CollectSongListEvent> {
    private final CollectSongListFragment fragment;


    @Override
    public void doOnNext(CollectSongListEvent collectSongListEvent) {
        if (!collectSongListEvent.isCollect()) {
            List items = fragment.multiTypeAdapter.getItems();
            // The pair's key is the index of the first matching item; null means no shown row has
            // that id, so nothing is removed.
            XPair xPair = CollectionSearch.findFirstWithIndex(collectSongListEvent.getId(), items, new PlaylistIdMatcher(this));
            if (xPair != null) {
                fragment.onDeleteSongList((Integer) xPair.key);
            }
        } else {
            fragment.mPresenter.loadPage(fragment.curPage);
        }
    }

    public CollectEventSubscriber(CollectSongListFragment fragment, SubscriptionManager<CollectSongListEvent> manager) {
        // A qualified super call is needed because ManagedSubscriber is an inner class bound to
        // this manager instance.
        manager.super();
        this.fragment = fragment;
    }
}
