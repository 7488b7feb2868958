package com.dalsaria.dbmusic.model.home.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.MainSelectEvent;

import app.rx.SubscriptionManager;

public class MainSelectEventSubscriber extends SubscriptionManager<MainSelectEvent>.EventReceiver<MainSelectEvent> {
    public final MainActivityV3 activity;

    public MainSelectEventSubscriber(MainActivityV3 activity, SubscriptionManager rxSubscription) {
        // Subscriber is an inner class of SubscriptionManager, so its constructor needs this qualified
        // outer-instance call.
        rxSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(MainSelectEvent event) {
        // The event position is handled as a menu type, not a pager index, and goTabIndex maps it.
        activity.goTabIndex(event.getPosition());
    }
}
