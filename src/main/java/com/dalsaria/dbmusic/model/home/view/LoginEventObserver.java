/*
 * Subscribes to the login-event bus. On each event it re-checks the banner's login item by passing
 * the remembered pair and a fresh search to addLoginData.
 */
package com.dalsaria.dbmusic.model.home.view;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.rx.SubscriptionManager;

public class LoginEventObserver extends SubscriptionManager<LoginEvent>.ManagedSubscriber<LoginEvent> {
    public final BannerMediumView bannerMediumView;

    public LoginEventObserver(BannerMediumView bannerMediumView, SubscriptionManager<LoginEvent> eventSubscriptionManager) {
        eventSubscriptionManager.super();
        this.bannerMediumView = bannerMediumView;
    }

    @Override
    public void doOnNext(LoginEvent loginEvent) {
        // The remembered pair allows the item to be reinserted after logout once it has been
        // removed.
        bannerMediumView.addLoginData(bannerMediumView.mLoginData, bannerMediumView.getIntegerChoiceItemBannerXPair());
    }
}
