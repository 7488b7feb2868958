/*
 * Passes the type field of each SetPlaySetEvent to its SetPlaySetObserver's callback as an
 * Integer. When that callback is null, the event is dropped.
 */
package com.dalsaria.dbmusic.common.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.SetPlaySetEvent;

import app.rx.SubscriptionManager;

public class SetPlaySetSubscriber extends SubscriptionManager<SetPlaySetEvent>.EventReceiver<SetPlaySetEvent> {
    private final SetPlaySetObserver observer;

    public SetPlaySetSubscriber(SetPlaySetObserver observer, SubscriptionManager<SetPlaySetEvent> subscription) {
        // Binds this inner EventReceiver to the given subscription, which becomes its enclosing
        // instance.
        subscription.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(SetPlaySetEvent event) {
        if (observer.callback != null) {
            observer.callback.call(event.type);
        }
    }
}
