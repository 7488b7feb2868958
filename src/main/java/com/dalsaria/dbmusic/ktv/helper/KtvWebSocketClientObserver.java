/*
 * Relays KtvWebSocketClientEvent from RxBus to a consumer between ON_CREATE and ON_DESTROY of the
 * Lifecycle it is given. After unregistering, it detaches from that Lifecycle. Because it holds
 * the Lifecycle rather than an owner, registerKtvWebSocketClientEvent can bind it to any
 * Lifecycle.
 */
package com.dalsaria.dbmusic.ktv.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import callback2.Consumer;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvWebSocketClientEvent;

import scheduler.Schedulers;

 class KtvWebSocketClientObserver implements LifecycleObserver {
    private final Consumer consumer;
    private final Lifecycle lifecycle;
    /**
     * Set at ON_CREATE. The null check in onDestroy covers a destroy that arrives without it.
     */
    private SubscriptionManager<KtvWebSocketClientEvent> subscription;

    public KtvWebSocketClientObserver(Consumer consumer, Lifecycle lifecycle) {
        this.consumer = consumer;
        this.lifecycle = lifecycle;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        XLog.e("alexw registerKtvWebSocketEvent onCreate");
        subscription = RxBus.get().register(KtvWebSocketClientEvent.class);
        subscription
                .getObservable()
                .observeOn(Schedulers.main())
                .subscribe(subscription.new ManagedSubscriber<KtvWebSocketClientEvent>() {
                    @Override
                    public void doOnNext(KtvWebSocketClientEvent event) {
                        // Each event is passed on whole and unfiltered, unlike the gift observer,
                        // which forwards only non-empty ids.
                        consumer.call(event);
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        XLog.e("alexw registerKtvGiftEvent onDestroy");
        if (subscription != null) {
            RxBus.get().unregister(KtvWebSocketClientEvent.class, subscription);
        }
        // Removes itself from the stored Lifecycle, the same one registerKtvWebSocketClientEvent
        // added it to.
        lifecycle.removeObserver(this);
    }
}
