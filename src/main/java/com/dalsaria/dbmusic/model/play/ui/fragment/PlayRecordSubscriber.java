/*
 * Bus subscriber bound to the fragment's play-record manager; it holds the fragment, but its
 * doOnNext does nothing with the events it receives.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayRecordEvent;

import app.rx.SubscriptionManager;

public class PlayRecordSubscriber extends SubscriptionManager<PlayRecordEvent>.ManagedSubscriber<PlayRecordEvent> {

    private final SongListFragment fragment;

    public PlayRecordSubscriber(SongListFragment fragment, SubscriptionManager<PlayRecordEvent> rxBusSubscriptionManager) {
        rxBusSubscriptionManager.super();
        this.fragment = fragment;
    }

    @Override
    public void doOnNext(PlayRecordEvent event) {
    }
}
