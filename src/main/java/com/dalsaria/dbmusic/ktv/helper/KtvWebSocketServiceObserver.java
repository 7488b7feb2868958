/*
 * Relays KtvWebSocketServiceEvent from RxBus to a consumer while the owner is between ON_CREATE
 * and ON_DESTROY. On destroy it unregisters and then removes itself from the owner's lifecycle, so
 * one instance covers one create-destroy cycle. If it is added after the owner was created, the
 * lifecycle replays ON_CREATE and the subscription still opens.
 */
package com.dalsaria.dbmusic.ktv.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import callback2.Consumer;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvWebSocketServiceEvent;

import scheduler.Schedulers;

 class KtvWebSocketServiceObserver implements LifecycleObserver {
    private final Consumer consumer;
    private final LifecycleOwner owner;
    /**
     * Null until ON_CREATE runs. onDestroy checks it before unregistering.
     */
    private SubscriptionManager<KtvWebSocketServiceEvent> subscription;

    public KtvWebSocketServiceObserver(Consumer consumer, LifecycleOwner owner) {
        this.consumer = consumer;
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        XLog.e("alexw registerKtvWebSocketEvent onCreate");
        subscription = RxBus.get().register(KtvWebSocketServiceEvent.class);
        subscription
                .getObservable()
                .observeOn(Schedulers.main())
                .subscribe(subscription.new ManagedSubscriber<KtvWebSocketServiceEvent>() {
                    @Override
                    public void doOnNext(KtvWebSocketServiceEvent event) {
                        // Each event is forwarded whole with no filtering. The raw Consumer leaves
                        // the expected type to the registering caller.
                        consumer.call(event);
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        XLog.e("alexw registerKtvGiftEvent onDestroy");
        if (subscription != null) {
            RxBus.get().unregister(KtvWebSocketServiceEvent.class, subscription);
        }
        // Removing itself after unregistering releases the owner lifecycle's reference to this
        // observer.
        owner.getLifecycle().removeObserver(this);
    }
}
