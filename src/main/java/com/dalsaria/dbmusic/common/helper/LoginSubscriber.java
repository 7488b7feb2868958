/*
 * Connects LoginEvent deliveries from a LoginObserver's subscription to that observer's action,
 * and skips the call when the action is null.
 */
package com.dalsaria.dbmusic.common.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.rx.SubscriptionManager;

public class LoginSubscriber extends SubscriptionManager<LoginEvent>.EventReceiver<LoginEvent> {
    private final LoginObserver observer;

    public LoginSubscriber(LoginObserver observer, SubscriptionManager<LoginEvent> subscription) {
        // EventReceiver is an inner class of SubscriptionManager, so this qualified super call
        // makes the given subscription the receiver's enclosing instance.
        subscription.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(LoginEvent event) {
        if (observer.action != null) {
            observer.action.call();
        }
    }
}
