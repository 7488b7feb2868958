/*
 * Receives MainSelectEvent from the bus and passes the event's position to
 * MainActivityV2.goTabIndex, which matches it against menu types.
 */
package com.dalsaria.dbmusic.model.home.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.MainSelectEvent;

import app.rx.SubscriptionManager;

public class MainSelectEventObserver extends SubscriptionManager<MainSelectEvent>.EventReceiver<MainSelectEvent> {
    private final MainActivityV2 activity;


    public MainSelectEventObserver(MainActivityV2 activity
            , SubscriptionManager<MainSelectEvent> mainSelectEventRxBusSubscription) {
        // Qualified superclass constructor call that binds this inner receiver to the given
        // SubscriptionManager.
        mainSelectEventRxBusSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(MainSelectEvent mainSelectEvent) {
        activity.goTabIndex(mainSelectEvent.getPosition());
    }
}
