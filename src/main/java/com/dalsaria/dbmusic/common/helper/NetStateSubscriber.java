/*
 * Forwards each NetStateEvent to its NetStateObserver's callback, passing only the event's
 * isHasNetState value.
 */
package com.dalsaria.dbmusic.common.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.NetStateEvent;

import app.rx.SubscriptionManager;

public class NetStateSubscriber extends SubscriptionManager<NetStateEvent>.EventReceiver<NetStateEvent> {
    private final NetStateObserver observer;

    public NetStateSubscriber(NetStateObserver observer, SubscriptionManager<NetStateEvent> subscription) {
        // The qualified super call binds this inner EventReceiver to the given subscription as its
        // enclosing instance.
        subscription.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(NetStateEvent event) {
        // The callback must be non-null, because it is called without a check.
        observer.callback.call(event.isHasNetState());
    }
}
