/*
 * Calls the owning PlayStatusChangedObserver's callback with event.getType() as the Integer
 * argument and the full event as the second argument.
 */
package com.dalsaria.dbmusic.common.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;

import app.rx.SubscriptionManager;

public class PlayStatusChangedSubscriber extends SubscriptionManager<PlayStatusChangedEvent>.EventReceiver<PlayStatusChangedEvent> {
    private final PlayStatusChangedObserver observer;

    public PlayStatusChangedSubscriber(PlayStatusChangedObserver observer, SubscriptionManager<PlayStatusChangedEvent> subscription) {
        // Makes the given subscription the enclosing instance of this inner EventReceiver.
        subscription.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(PlayStatusChangedEvent event) {
        // An event built by RxBusHelper.postPlayStatusPlayListType uses constructor type 3,
        // whereas the state and song posts use 1 and the progress post uses 2.
        observer.callback.call(event.getType(), event);
    }
}
