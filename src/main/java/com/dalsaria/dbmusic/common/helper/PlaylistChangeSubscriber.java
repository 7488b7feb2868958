/*
 * Passes the nav field of each PlaylistChangeEvent to its PlaylistChangeObserver's callback. When
 * that callback is null, the event is dropped.
 */
package com.dalsaria.dbmusic.common.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.PlaylistChangeEvent;

import app.rx.SubscriptionManager;

public class PlaylistChangeSubscriber extends SubscriptionManager<PlaylistChangeEvent>.EventReceiver<PlaylistChangeEvent> {
    private final PlaylistChangeObserver observer;

    public PlaylistChangeSubscriber(PlaylistChangeObserver observer, SubscriptionManager<PlaylistChangeEvent> subscription) {
        // The qualified super call makes the given subscription the enclosing instance of this
        // inner EventReceiver.
        subscription.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(PlaylistChangeEvent event) {
        if (observer.callback != null) {
            observer.callback.call(event.nav);
        }
    }
}
