/*
 * Forwards each play-mode event delivered through a subscription manager to a cover, handing it
 * the event's mode.
 */
package com.dalsaria.dbmusic.model.play.cover;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;

import app.rx.SubscriptionManager;

/**
 * Passes each play-mode event from the relay on to the cover.
 */
public class PlayModeSubscriber extends SubscriptionManager<PlayModeEvent>.ManagedSubscriber<PlayModeEvent> {
    public final AbsMvBaseControllerCoverV2 cover;

    public PlayModeSubscriber(AbsMvBaseControllerCoverV2 abstractMvBaseControllerCoverV2, SubscriptionManager<PlayModeEvent> relay) {
        // Qualified super call binds this inner subscriber to the given manager as its enclosing
        // instance; Java requires it first in the constructor.
        relay.super();
        cover = abstractMvBaseControllerCoverV2;
    }

    @Override
    public void doOnNext(PlayModeEvent event) {
        cover.onRequestPlayMode(event.getMode());
    }

}
