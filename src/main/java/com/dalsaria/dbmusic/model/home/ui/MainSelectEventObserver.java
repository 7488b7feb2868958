package com.dalsaria.dbmusic.model.home.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.MainSelectEvent;

import lib.support.bus.RxBusSubscription;

/**
 * Routes MainSelectEvent from the bus to the home activity's tab switch.
 */
public class MainSelectEventObserver extends RxBusSubscription<MainSelectEvent>.RxBusEventObserver<MainSelectEvent> {
    private final MainActivityV2 activity;


    public MainSelectEventObserver(MainActivityV2 activity
            , RxBusSubscription<MainSelectEvent> mainSelectEventRxBusSubscription) {
        // Qualified super call needed because RxBusEventObserver is an inner class of the
        // subscription.
        mainSelectEventRxBusSubscription.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(MainSelectEvent mainSelectEvent) {
        // The event's position is passed as a tab id (menu type), not as a pager index.
        activity.goTabIndex(mainSelectEvent.getPosition());
    }
}
