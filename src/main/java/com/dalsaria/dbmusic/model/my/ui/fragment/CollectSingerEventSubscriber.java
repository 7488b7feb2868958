/*
 * Reacts to collect-singer events for the singer fragment: an uncollect event looks up the
 * matching entry by singer id and passes its index to the fragment, while a collect event reloads
 * data and swaps in a fresh scroll listener.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSingerEvent;
import com.dalsaria.xfunc.XPair;

import java.util.List;

import util.collection.CollectionSearch;
import app.rx.SubscriptionManager;

public class CollectSingerEventSubscriber extends SubscriptionManager<CollectSingerEvent>.EventReceiver<CollectSingerEvent> {
    public final MyLoveSingerFragment singerFragment;

    public CollectSingerEventSubscriber(MyLoveSingerFragment singerFragment, SubscriptionManager<CollectSingerEvent> subscription) {
        subscription.super();
        this.singerFragment = singerFragment;
    }


    @Override
    public void onEvent(CollectSingerEvent event) {
        if (!event.isCollect()) {
            // The list is raw because it may hold entries other than singers, which the matcher
            // skips.
            List singers = singerFragment.multiTypeAdapter.getSingers();
            XPair<Integer, Object> objectXPair = CollectionSearch.findFirstWithIndex(event.getId(), singers, new CollectSingerIdMatcher(this));
            // Only a found index is passed on; with no match nothing happens except the log line.
            if (objectXPair != null) {
                singerFragment.onRequestUnCollectSuccess(objectXPair.key);
            }
            XLog.i("取消收藏");
        } else {//清空page计数
            singerFragment.loadData();
            // Removing the old listener first keeps two listeners from both requesting pages after
            // the reload.
            singerFragment.mViewBinding.recyclerView.removeOnScrollListener(singerFragment.listener);
            singerFragment.listener = new CollectScrollListener(this,singerFragment.mViewBinding.recyclerView);
            singerFragment.mViewBinding.recyclerView.addOnScrollListener(singerFragment.listener);
            XLog.i("添加收藏");
        }
    }

}
