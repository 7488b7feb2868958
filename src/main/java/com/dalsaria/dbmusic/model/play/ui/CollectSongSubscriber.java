package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;

import qo.RxEventSource;

/**
 * Keeps the type 58 list in step with collect changes made elsewhere.
 */
public class CollectSongSubscriber extends RxEventSource<CollectSongEvent>.Subscriber<CollectSongEvent>{

    public final MusicPlayListActivity activity;

    public CollectSongSubscriber(MusicPlayListActivity activity, RxEventSource<CollectSongEvent> eventSource) {
        eventSource.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(CollectSongEvent event) {
        // 取消收藏时，收藏列表需要删除对应的一条
        if (activity.viewModel.getDataProvider().type() == 58 && !event.isCollect()) {
            activity.viewModel.removeSong(event.getSongBean());
        }
    }
}
