/*
 * Applies collect and uncollect singer events from the bus to the favourite-singers list. An
 * uncollect event finds the first loaded item whose singer id matches the event id and removes
 * that position through the fragment. A collect event reloads the list from page one, because the
 * position of the new singer is not known.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.singer;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSingerEvent;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import util.collection.CollectionSearch;

import app.rx.SubscriptionManager;

public class CollectSingerSubscriber extends SubscriptionManager<CollectSingerEvent>.ManagedSubscriber<CollectSingerEvent> {
    public final MyLoveSingerFragment fragment;

    @Override
    public void doOnNext(CollectSingerEvent value) {
        if (!value.isCollect()) {
            List list = this.fragment.multiTypeAdapter.getItems();
            XPair<Integer, Object> result = CollectionSearch.findFirstWithIndex(value.getId(), list, new SingerIdPredicate(this));
            // No match means the singer is not among the loaded pages, so no removal happens.
            if (result != null) {
                this.fragment.onRequestUnCollectSuccess((Integer) result.key);
            }
            XLog.i("取消收藏");
        } else {
            this.fragment.loadData();
            XLog.i("添加收藏");
        }
    }

    public CollectSingerSubscriber(MyLoveSingerFragment myLoveSingerFragment, SubscriptionManager<CollectSingerEvent> subscriptionManager) {
        // ManagedSubscriber is an inner class, so its constructor must be called on the enclosing
        // SubscriptionManager instance.
        subscriptionManager.super();
        this.fragment = myLoveSingerFragment;
    }
}
