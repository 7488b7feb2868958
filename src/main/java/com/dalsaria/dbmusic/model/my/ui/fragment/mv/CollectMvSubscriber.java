/*
 * Keeps MyLoveMVFragment in step with collect and uncollect events for MVs arriving on the bus. An
 * uncollect event removes the matching item from the fragment's list in place. A collect event
 * reloads the whole list.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.mv;

import com.dalsaria.dbmusic.model.bean.rxbus.CollectMvEvent;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.rx.SubscriptionManager;

import util.collection.CollectionSearch;

class CollectMvSubscriber extends SubscriptionManager<CollectMvEvent>.ManagedSubscriber<CollectMvEvent> {
    private final MyLoveMVFragment fragment;

    public CollectMvSubscriber(MyLoveMVFragment fragment ,SubscriptionManager<CollectMvEvent> subscriptionManager) {
        subscriptionManager.super();
        this.fragment = fragment;
    }

    @Override
    public void doOnNext(CollectMvEvent collectMvEvent) {
        // For an uncollect, the adapter items are searched by MV id with MvIdMatcher, and the
        // first match is removed by its index. If no shown item matches, nothing changes.
        if (!collectMvEvent.isCollection()) {
            List<Object> objectList = (List<Object>) fragment.multiTypeAdapter.getItems();
            XPair<Integer, Object> objectXPair = CollectionSearch.findFirstWithIndex(collectMvEvent.getMvId(), objectList,
                    new MvIdMatcher(CollectMvSubscriber.this));
            if (objectXPair != null) {
                fragment.onRequestUnCollectMVSuccess(objectXPair.key);
            }
        } else {
            fragment.loadData();
        }

    }
}
