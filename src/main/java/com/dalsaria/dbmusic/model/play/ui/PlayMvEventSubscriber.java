/*
 * Forwards each PlayMvEvent from the RxBus subscription to the player activity, which stores the
 * event's song through updateSong. The subscriber is bound to the subscription manager handed in.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayMvEvent;

import app.rx.SubscriptionManager;

public class PlayMvEventSubscriber extends SubscriptionManager<PlayMvEvent>.ManagedSubscriber<PlayMvEvent> {
    private final AbsSongPlayBusinessActivity activity;

    public PlayMvEventSubscriber(AbsSongPlayBusinessActivity activity, SubscriptionManager subscriptionManager) {
        subscriptionManager.super();
        this.activity = activity;
    }

    @Override
    public void doOnNext(PlayMvEvent playMvEvent) {
        activity.updateSong(playMvEvent.getSongBean());

    }
}
