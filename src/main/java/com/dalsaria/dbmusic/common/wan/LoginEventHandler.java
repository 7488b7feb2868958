/*
 * Login-event subscriber for WAN connections that need a signed-in user: on each event it reads
 * the current login state, dropping the connection when nobody is logged in and reconnecting
 * otherwise.
 */
package com.dalsaria.dbmusic.common.wan;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.rx.SubscriptionManager;

import app.core2.UserHelper;

public class LoginEventHandler extends SubscriptionManager<LoginEvent>.ManagedSubscriber<LoginEvent> {
    private final WanConnectionClient client;

    public LoginEventHandler(WanConnectionClient client, SubscriptionManager<LoginEvent> subscription) {
        // ManagedSubscriber is an inner class of SubscriptionManager, so its superclass
        // constructor has to be bound to the given manager instance.
        subscription.super();
        this.client = client;
    }

    @Override
    public void doOnNext(LoginEvent loginEvent) {
        if (!UserHelper.isUserLoggedIn()) {
            client.disconnect();
        } else {
            client.connect();
        }
    }
}
