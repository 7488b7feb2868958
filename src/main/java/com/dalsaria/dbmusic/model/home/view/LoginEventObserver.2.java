package com.dalsaria.dbmusic.model.home.view;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.rx.SubscriptionManager;

/**
 * 观察登录状态
 */
public class LoginEventObserver extends SubscriptionManager<LoginEvent>.ManagedSubscriber<LoginEvent> {

    private final BannerView2 bannerView;

    public LoginEventObserver(BannerView2 bannerView, SubscriptionManager<LoginEvent> loginEventRxBusSubscription) {
        loginEventRxBusSubscription.super();
        this.bannerView = bannerView;
    }

    @Override
    public void doOnNext(LoginEvent data) {
        // Searches the current list again on each login event, so removal uses the login banner's
        // present index rather than the cached one.
        bannerView.addLoginData(bannerView.mLoginData, bannerView.getIntegerChoiceItemBannerXPair());
    }


}
