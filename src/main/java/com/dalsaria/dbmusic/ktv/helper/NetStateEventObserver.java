/*
 * Turns NetStateEvent posts into Boolean calls on a consumer for one create-destroy cycle of the
 * owner. It subscribes at ON_CREATE, unregisters at ON_DESTROY, then removes itself from the
 * owner's lifecycle.
 */
package com.dalsaria.dbmusic.ktv.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import callback2.Consumer;

import com.dalsaria.dbmusic.model.bean.rxbus.NetStateEvent;

import scheduler.Schedulers;

 class NetStateEventObserver implements LifecycleObserver {
    private final Consumer consumer;
    private final LifecycleOwner owner;
    /**
     * Null until ON_CREATE. The check in onDestroy keeps a destroy without a create from failing.
     */
    private SubscriptionManager<NetStateEvent> subscription;

    public NetStateEventObserver(Consumer consumer, LifecycleOwner owner) {
        this.consumer = consumer;
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        subscription = RxBus.get().register(NetStateEvent.class);
        subscription
                .getObservable()
                .observeOn(Schedulers.main()).subscribe(subscription.new ManagedSubscriber<NetStateEvent>() {
            @Override
            public void doOnNext(NetStateEvent event) {
                // Only the network flag reaches the consumer, matching the Consumer<Boolean> that
                // registerNetStateEvent takes.
                consumer.call(event.isHasNetState());
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (subscription != null) {
            RxBus.get().unregister(NetStateEvent.class, subscription);
        }
        // Detaching after unregistering releases the lifecycle's reference to this observer.
        owner.getLifecycle().removeObserver(this);
    }
}
