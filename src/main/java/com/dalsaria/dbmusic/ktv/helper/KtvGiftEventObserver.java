/*
 * Forwards gift ids posted on RxBus to a consumer while a lifecycle is alive. The subscription
 * opens on ON_CREATE and is released on ON_DESTROY. At that point the observer also detaches
 * itself from the owner's lifecycle, so each instance serves one create-destroy cycle. If it is
 * added after the owner was created, the androidx lifecycle replays ON_CREATE, so the subscription
 * still opens.
 */
package com.dalsaria.dbmusic.ktv.helper;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import callback2.Consumer;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.RxGiftEvent;

import scheduler.Schedulers;

class KtvGiftEventObserver implements LifecycleObserver {
    private final Consumer consumer;
    private final LifecycleOwner owner;
    /**
     * Null until ON_CREATE runs. onDestroy checks it so that a destroy without a prior create does
     * not fail.
     */
    private SubscriptionManager<RxGiftEvent> subscription;

    public KtvGiftEventObserver(Consumer consumer, LifecycleOwner owner) {
        this.consumer = consumer;
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        XLog.e("alexw registerKtvGiftEvent onCreate");
        subscription = RxBus.get().register(RxGiftEvent.class);
        subscription
                .getObservable()
                .observeOn(Schedulers.main())
                .subscribe(subscription.new ManagedSubscriber<RxGiftEvent>() {
                    @Override
                    public void doOnNext(RxGiftEvent event) {
                        // Events with a null or empty giftId are dropped, so an RxGiftEvent posted
                        // without an id never reaches the consumer.
                        if (!TextUtils.isEmpty(event.giftId)) {
                            consumer.call(event.giftId);
                        }
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        XLog.e("alexw registerKtvGiftEvent onDestroy");
        if (subscription != null) {
            RxBus.get().unregister(RxGiftEvent.class, subscription);
        }
        // Detaching after unregistering drops the lifecycle's reference to this observer.
        owner.getLifecycle().removeObserver(this);
    }
}
