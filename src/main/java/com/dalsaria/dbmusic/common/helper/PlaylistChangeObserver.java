/*
 * Ties a PlaylistChangeEvent subscription on RxBus to a LifecycleOwner. ON_CREATE registers and
 * subscribes a PlaylistChangeSubscriber on the default scheduler, which hands the event's nav
 * string to callback. ON_DESTROY unregisters and detaches. RxBusHelper.bindPlaylistChange creates
 * it, and RxBusHelper.postPlaylistChange sends the events.
 */
package com.dalsaria.dbmusic.common.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.bean.rxbus.PlaylistChangeEvent;

import scheduler.Schedulers;
import callback2.Consumer;
import app.rx.SubscriptionManager;
import app.rx.RxBus;

/**
 * 监听播放列表变化事件
 */
final class PlaylistChangeObserver implements LifecycleObserver {

    private final LifecycleOwner owner;
    /**
     * Package-private so PlaylistChangeSubscriber can call it. It may be null, and the subscriber
     * checks for that.
     */
    final Consumer<String> callback;

    /**
     * Set only by onCreate; onDestroy skips the unregister while it is null.
     */
    private SubscriptionManager<PlaylistChangeEvent> subscription;

    PlaylistChangeObserver(Consumer<String> callback, LifecycleOwner owner) {
        this.callback = callback;
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        this.subscription = RxBus.getInstance().register(PlaylistChangeEvent.class);
        // Delivery happens on the scheduler from Schedulers.defaultScheduler().
        this.subscription.stream().observeOn(Schedulers.defaultScheduler()).subscribe(new PlaylistChangeSubscriber(this, subscription));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (subscription != null) {
            RxBus.getInstance().unregister(PlaylistChangeEvent.class, subscription);
        }
        owner.getLifecycle().removeObserver(this);
    }
}
