/*
 * Ties a NetStateEvent subscription on RxBus to a LifecycleOwner. At ON_CREATE it registers and
 * routes each event through NetStateSubscriber to callback as a Boolean. At ON_DESTROY it
 * unregisters and removes itself from the owner's lifecycle. RxBusHelper.bindNetState creates and
 * adds it, and RxBusHelper.postNetState produces the events.
 */
package com.dalsaria.dbmusic.common.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.bean.rxbus.NetStateEvent;

import scheduler.Schedulers;
import callback2.Consumer;
import app.rx.SubscriptionManager;
import app.rx.RxBus;

/**
 * 网络状态
 */

final class NetStateObserver implements LifecycleObserver {
    private final LifecycleOwner owner;
    /**
     * Package-private so NetStateSubscriber can call it directly on each event.
     */
    final Consumer<Boolean> callback;

    /**
     * Set only in onCreate, so it is null until the owner has passed ON_CREATE for this observer.
     */
    private SubscriptionManager<NetStateEvent> subscription;

    NetStateObserver(Consumer<Boolean> callback, LifecycleOwner owner) {
        this.callback = callback;
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        this.subscription = RxBus.getInstance().register(NetStateEvent.class);
        this.subscription.stream().observeOn(Schedulers.defaultScheduler()).subscribe(new NetStateSubscriber(this, subscription));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (subscription != null) {
            RxBus.getInstance().unregister(NetStateEvent.class, subscription);
        }
        // Removal comes after the unregister, so the observer is detached even when subscription
        // was never assigned.
        owner.getLifecycle().removeObserver(this);
    }
}
