package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.rx.SubscriptionManager;

import player.PlayerManager;

/**
 * Updates the collect button when an event concerns the current song. The event is ignored when
 * either song is null.
 */
public class ListenToWidthPlayView$CollectSongSubscriber extends SubscriptionManager<CollectSongEvent>.ManagedSubscriber<CollectSongEvent> {
    public final ListenToWidthPlayView playView;

    @Override
    public void doOnNext(CollectSongEvent event) {
        SongBean currentSongBean = PlayerManager.getInstance().getCurrentSong();
        SongBean songBean = event.getSongBean();
        if (currentSongBean != null && songBean != null) {
            if (TextUtils.equals(currentSongBean.getSongId(), songBean.getSongId())) {
                if (event.isCollect()) {
                    // This reaches the package-visible field of the view.
                    playView.layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
                } else {
                    playView.layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
                }
                playView.layoutEverydayLoveFl.setTag(R.id.collect_id, event.isCollect());
            }
        }
    }

    public ListenToWidthPlayView$CollectSongSubscriber(ListenToWidthPlayView playView, SubscriptionManager collectSongEventRxBusSubscription) {
        // ManagedSubscriber is an inner class, so it must be bound to the manager instance it
        // belongs to.
        collectSongEventRxBusSubscription.super();
        this.playView = playView;
    }
}
