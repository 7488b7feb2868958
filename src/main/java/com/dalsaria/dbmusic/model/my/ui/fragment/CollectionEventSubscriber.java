/*
 * Keeps a fragment's collected-playlist list in step with collect events from the event bus. An
 * uncollect event looks up the row whose playlist id equals the event id and deletes it from the
 * fragment. A collect event makes the presenter reload the whole list.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongListEvent;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.rx.SubscriptionManager;
import util.collection.CollectionSearch;

public class CollectionEventSubscriber extends SubscriptionManager<CollectSongListEvent>.EventReceiver<CollectSongListEvent> {

    public final CollectSongListFragment fragment;
    public CollectionEventSubscriber(
        final CollectSongListFragment fragment,
        final SubscriptionManager collectSongListEventRxBusSubscription) {
        // The qualified super call is needed because RxBusEventObserver is an inner class and
        // requires an enclosing SubscriptionManager.
        collectSongListEventRxBusSubscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(final CollectSongListEvent collectSongListEvent) {
        if (!collectSongListEvent.isCollect()) {
            List list = fragment.multiTypeAdapter.getItems();
            // The item list is searched with PlaylistIdMatcher; the key of the returned pair is
            // passed to onDeleteSongList as an Integer.
            XPair match = CollectionSearch.findFirstWithIndex(collectSongListEvent.getId(), list, new PlaylistIdMatcher(this));
            // A null match means no row has that id, so nothing is deleted.
            if(match != null)
                fragment.onDeleteSongList((Integer) match.key);
        } else {
            fragment.mPresenter.loadCollectSongList();
        }
    }
}
