/*
 * Listens for collect-state events from the RxBus subscription created in
 * MusicPlayListActivity.setListener, and removes the affected song from the activity's view model
 * when a song is uncollected while the list source has type 58.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;

import app.rx.SubscriptionManager;

public class CollectSongSubscriber extends SubscriptionManager<CollectSongEvent>.EventReceiver<CollectSongEvent>{

    public final MusicPlayListActivity activity;

    public CollectSongSubscriber(MusicPlayListActivity activity, SubscriptionManager<CollectSongEvent> eventSource) {
        // Qualified superclass call that binds this receiver, an inner class, to the given
        // SubscriptionManager instance, so events come from that subscription.
        eventSource.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(CollectSongEvent event) {
        // 取消收藏时，收藏列表需要删除对应的一条
        if (activity.viewModel.getMusicSource().type() == 58 && !event.isCollect()) {
            activity.viewModel.removeSong(event.getSongBean());
        }
    }
}
