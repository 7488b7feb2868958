package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.SettingInfoBeanEvent;

import app.rx.SubscriptionManager;

public class SettingInfoSubscriber extends SubscriptionManager<SettingInfoBeanEvent>.ManagedSubscriber<SettingInfoBeanEvent> {
    public final MyFragmentV3 fragment;

    public SettingInfoSubscriber(MyFragmentV3 fragment, SubscriptionManager subscriptionManager) {
        // ManagedSubscriber is an inner class, so its constructor must be bound to the given
        // manager instance.
        subscriptionManager.super();
        this.fragment = fragment;
    }

    @Override
    public void doOnNext(SettingInfoBeanEvent event) {

    }
}
