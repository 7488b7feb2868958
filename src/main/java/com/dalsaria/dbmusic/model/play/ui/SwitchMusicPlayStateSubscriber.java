/*
 * Handles SwitchMusicPlayStateEvent for the player activity. A forced event first records its song
 * id as the forced-music song, then the event's state goes to switchFragment, where "MV" shows the
 * MV fragment and anything else shows music.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.SwitchMusicPlayStateEvent;

import app.rx.SubscriptionManager;

public class SwitchMusicPlayStateSubscriber extends SubscriptionManager<SwitchMusicPlayStateEvent>.ManagedSubscriber<SwitchMusicPlayStateEvent> {
    private final AbsSongPlayBusinessActivity activity;

    public SwitchMusicPlayStateSubscriber(AbsSongPlayBusinessActivity activity, SubscriptionManager subscriptionManager) {
        // The inner-class super call binds this subscriber to the given manager.
        subscriptionManager.super();
        this.activity = activity;
    }

    @Override
    public void doOnNext(SwitchMusicPlayStateEvent switchMusicPlayStateEvent) {
        if (switchMusicPlayStateEvent.isRxBusForcibly()) {
            activity.mPlayStateModeVm.setForciblySongMusic(switchMusicPlayStateEvent.getSongId());
        }
        activity.switchFragment(switchMusicPlayStateEvent.getState());
    }
}
