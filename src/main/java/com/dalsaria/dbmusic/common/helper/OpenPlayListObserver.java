/*
 * Ties an OpenPlayListEvent subscription on RxBus to a LifecycleOwner. ON_CREATE registers and
 * subscribes an OpenPlayListSubscriber that runs action on each event. ON_DESTROY unregisters it
 * and removes this observer from the owner's lifecycle. RxBusHelper.bindOpenPlayList creates it,
 * and RxBusHelper.postOpenPlayList sends the events.
 */
package com.dalsaria.dbmusic.common.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.OpenPlayListEvent;

import scheduler.Schedulers;
import callback2.VoidAction;
import app.rx.SubscriptionManager;
import app.rx.RxBus;

/**
 * 监听打开播放列表事件
 */

final class OpenPlayListObserver implements LifecycleObserver {
    /**
     * Package-private so OpenPlayListSubscriber can read it. A null action is allowed and simply
     * does nothing.
     */
    final VoidAction action;

    private final LifecycleOwner owner;
    /**
     * Null until onCreate runs; onDestroy only unregisters when it was assigned.
     */
    private SubscriptionManager<OpenPlayListEvent> subscription;

    OpenPlayListObserver(VoidAction action, LifecycleOwner owner) {
        this.action = action;
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        this.subscription = RxBus.getInstance().register(OpenPlayListEvent.class);
        // Events are delivered on the scheduler from Schedulers.defaultScheduler(), not on the
        // posting thread.
        this.subscription.stream().observeOn(Schedulers.defaultScheduler()).subscribe(new OpenPlayListSubscriber(this, subscription));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (subscription != null) {
            RxBus.getInstance().unregister(OpenPlayListEvent.class, subscription);
        }
        owner.getLifecycle().removeObserver(this);
    }
}
