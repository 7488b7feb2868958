/*
 * Ties a PlayStatusChangedEvent subscription on RxBus to a LifecycleOwner. ON_CREATE registers and
 * subscribes a PlayStatusChangedSubscriber on the stored scheduler. ON_DESTROY unregisters it and
 * detaches this observer. RxBusHelper.bindPlayStatusChangedWithScheduler creates it, and the
 * postPlayStatus methods produce the events with types 1, 2 or 3.
 */
package com.dalsaria.dbmusic.common.helper;

import io.reactivex.Scheduler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;

import callback.BiCallback;
import app.rx.SubscriptionManager;
import app.rx.RxBus;

/**
 * 播放器状态响应
 */

final class PlayStatusChangedObserver implements LifecycleObserver {
    /**
     * Chosen by the caller, and Schedulers.defaultScheduler() when bound through
     * bindPlayStatusChanged.
     */
    private final Scheduler scheduler;
    /**
     * Used only in onDestroy, to detach this observer from the owner's lifecycle.
     */
    private final LifecycleOwner owner;
    /**
     * Package-private so PlayStatusChangedSubscriber can call it with the event's type and the
     * event itself.
     */
    final BiCallback<Integer, PlayStatusChangedEvent> callback;

    /**
     * Null until onCreate, which is why onDestroy checks it before calling unregister.
     */
    private SubscriptionManager<PlayStatusChangedEvent> subscription;

    PlayStatusChangedObserver(Scheduler scheduler, BiCallback<Integer, PlayStatusChangedEvent> callback, LifecycleOwner owner) {
        this.scheduler = scheduler;
        this.callback = callback;
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        this.subscription = RxBus.getInstance().register(PlayStatusChangedEvent.class);
        // observeOn applies the stored scheduler, so callback runs there and not on the thread
        // that posted.
        this.subscription.stream().observeOn(scheduler).subscribe(new PlayStatusChangedSubscriber(this, subscription));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (subscription != null) {
            RxBus.getInstance().unregister(PlayStatusChangedEvent.class, subscription);
        }
        owner.getLifecycle().removeObserver(this);
    }
}
