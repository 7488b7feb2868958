package com.dalsaria.dbmusic.model.home.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.MainSelectEvent;

import app.rx.SubscriptionManager;

public class MainSelectSubscriber extends SubscriptionManager<MainSelectEvent>.EventReceiver<MainSelectEvent> {

  public final MainActivityV3  activity;

  public MainSelectSubscriber(MainActivityV3 activity, SubscriptionManager<MainSelectEvent> subscription) {
    // A qualified superclass call is required because RxBusEventObserver is an inner class of
    // SubscriptionManager.
    subscription.super();
      this.activity = activity;
  }

  @Override
  public void onEvent(MainSelectEvent event) {
    // goTabIndex matches this value against menu types, not pager indexes.
    activity.goTabIndex(event.getPosition());
  }
}
