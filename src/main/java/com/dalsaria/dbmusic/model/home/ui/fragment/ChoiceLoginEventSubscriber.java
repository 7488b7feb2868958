/*
 * Receives login events on behalf of a ChoiceFragment and responds by asking that fragment's
 * presenter to refresh the page.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.rx.SubscriptionManager;

public class ChoiceLoginEventSubscriber extends SubscriptionManager<LoginEvent>.EventReceiver<LoginEvent> {

    public final ChoiceFragment fragment;

    public ChoiceLoginEventSubscriber(ChoiceFragment fragment, SubscriptionManager<LoginEvent> loginEventRxBusSubscription) {
        // Binds this inner-class receiver to the given manager as its enclosing instance.
        loginEventRxBusSubscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(LoginEvent loginEvent) {
        fragment.mPresenter.refreshData();
    }
}
