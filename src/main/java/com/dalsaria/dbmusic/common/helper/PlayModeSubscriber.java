/*
 * Passes each PlayModeEvent, unchanged and whole, to its PlayModeObserver's callback.
 */
package com.dalsaria.dbmusic.common.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;

import app.rx.SubscriptionManager;

public class PlayModeSubscriber extends SubscriptionManager<PlayModeEvent>.EventReceiver<PlayModeEvent> {
    private final PlayModeObserver observer;

    public PlayModeSubscriber(PlayModeObserver observer, SubscriptionManager<PlayModeEvent> subscription) {
        // Binds this inner EventReceiver to the given subscription as its enclosing instance.
        subscription.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(PlayModeEvent event) {
        // The callback must be non-null, because it is called without a check.
        observer.callback.call(event);
    }
}
