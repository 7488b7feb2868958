/*
 * Relays each login event from a SubscriptionManager to a BannerMediumView so the banner re-adds
 * its login data.
 */
package com.dalsaria.dbmusic.model.home.view;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.rx.SubscriptionManager;

public class LoginEventSubscriber extends SubscriptionManager<LoginEvent>.EventReceiver<LoginEvent> {
    public final BannerMediumView bannerView;

    public LoginEventSubscriber(BannerMediumView bannerView, SubscriptionManager<LoginEvent> mLoginEventRxBusSubscription) {
        // The manager becomes the enclosing instance that this inner receiver class requires.
        mLoginEventRxBusSubscription.super();
        this.bannerView = bannerView;
    }

    @Override
    public void onEvent(LoginEvent channelSubscribeEvent) {
        // The event's contents are ignored; the view's own stored fields are passed back to it.
        bannerView.addLoginData(bannerView.mLoginData, bannerView.getIntegerChoiceItemBannerXPair());
    }
}
