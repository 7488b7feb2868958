/*
 * Login-event subscriber owned by a SubscriptionManager; on each event it asks FindFragment's list
 * to recheck login state.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.rx.SubscriptionManager;

public class LoginObserver extends SubscriptionManager<LoginEvent>.ManagedSubscriber<LoginEvent> {
    public final FindFragment fragment;

    public LoginObserver(FindFragment findFragment, SubscriptionManager<LoginEvent> subscriptionManager) {
        // Qualified super call that binds this inner-class instance to the given manager.
        subscriptionManager.super();
        this.fragment = findFragment;
    }

    @Override
    public void doOnNext(LoginEvent event) {
        this.fragment.choiceRecyclerView.checkLogin();
    }
}
