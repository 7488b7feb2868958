/*
 * Reacts to ReceiverManagerEvent posts on RxBus for the LAN upload screen. An event of type 0
 * restarts the web service through startWebService, and other types are ignored.
 */
package com.dalsaria.dbmusic.model.upload.areanet;

import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;

import app.rx.SubscriptionManager;

public class ReceiverEventObserver extends SubscriptionManager<ReceiverManagerEvent>.ManagedSubscriber<ReceiverManagerEvent> {

    private final LocalAreaNetActivity activity;

    public ReceiverEventObserver(LocalAreaNetActivity activity, SubscriptionManager<ReceiverManagerEvent> manager) {
        // The qualified super call is needed because ManagedSubscriber is an inner class of the
        // given SubscriptionManager.
        manager.super();
        this.activity = activity;
    }

    @Override
    public void doOnNext(ReceiverManagerEvent receiverManagerEvent) {
        if (receiverManagerEvent.getType() == 0) {
            activity.startWebService();
        }
    }


}
