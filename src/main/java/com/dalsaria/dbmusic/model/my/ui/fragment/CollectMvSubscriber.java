/*
 * Reacts to collect and uncollect events from the bus. On an uncollect it finds the first MvBean
 * in the fragment's adapter list with the event's MV id and has the fragment remove that position.
 * On a collect it reloads the whole list.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.CollectMvEvent;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import app.rx.SubscriptionManager;

import util.collection.CollectionSearch;

public class CollectMvSubscriber extends SubscriptionManager<CollectMvEvent>.EventReceiver<CollectMvEvent> {
    public final MyLoveMVFragment fragment;

    @Override
    public void onEvent(CollectMvEvent obj) {
        // 根据 isCollection 是否收藏 来进行操作
        if (!obj.isCollection()) { // 取消收藏时，从列表中移除该 MV
            List data = fragment.multiTypeAdapter.getData();

            XPair<Integer, Object> xPair =
                    CollectionSearch.findFirstWithIndex(obj.getMvId(), data, new MvIdMatcher(this));
            // No match means the MV is not on screen, so nothing changes.
            if (xPair != null) {
                fragment.onRequestUnCollectMVSuccess(xPair.key);
            }

        } else {
            // 重新请求数据
            fragment.loadData();
        }
    }

    public CollectMvSubscriber(MyLoveMVFragment fragment, SubscriptionManager collectSingerEventRxBusSubscription) {
        // EventReceiver is an inner class of SubscriptionManager, so the manager passed in must
        // serve as the enclosing instance of the superclass before any field is set.
        collectSingerEventRxBusSubscription.super();
        this.fragment = fragment;
    }
}
