/*
 * Receives login events for a FindFragment and responds by having its choiceRecyclerView re-check
 * the login state, without going through a presenter.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.rx.SubscriptionManager;

public class LoginEventSubscriber extends SubscriptionManager<LoginEvent>.EventReceiver<LoginEvent> {

    public final FindFragment fragment;

    public LoginEventSubscriber(FindFragment fragment, SubscriptionManager<LoginEvent> loginEventRxBusSubscription) {
        // Binds this receiver to the given manager as its enclosing instance.
        loginEventRxBusSubscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(LoginEvent loginEvent) {
        fragment.choiceRecyclerView.checkLogin();
    }
}
