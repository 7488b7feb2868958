/*
 * Runs the owning OpenPlayListObserver's action for each OpenPlayListEvent. The event's contents
 * are ignored, and a null action is skipped.
 */
package com.dalsaria.dbmusic.common.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.OpenPlayListEvent;

import app.rx.SubscriptionManager;

public class OpenPlayListSubscriber extends SubscriptionManager<OpenPlayListEvent>.EventReceiver<OpenPlayListEvent> {
    private final OpenPlayListObserver observer;

    public OpenPlayListSubscriber(OpenPlayListObserver observer, SubscriptionManager<OpenPlayListEvent> subscription) {
        // The qualified super call is required because EventReceiver is an inner class; it makes
        // this subscription the enclosing instance.
        subscription.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(OpenPlayListEvent event) {
        if (observer.action != null) {
            observer.action.call();
        }
    }
}
