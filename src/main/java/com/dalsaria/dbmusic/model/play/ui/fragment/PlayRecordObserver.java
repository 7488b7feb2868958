/*
 * Receives play-record events for a song list fragment from a subscription manager, keeping the
 * fragment it was created with.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayRecordEvent;

import app.rx.SubscriptionManager;

public class PlayRecordObserver extends SubscriptionManager<PlayRecordEvent>.EventReceiver<PlayRecordEvent> {
    public final SongListFragment fragment;

    public PlayRecordObserver(SongListFragment fragment, SubscriptionManager subscription) {
        subscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(PlayRecordEvent playRecordEvent) {

    }
}
