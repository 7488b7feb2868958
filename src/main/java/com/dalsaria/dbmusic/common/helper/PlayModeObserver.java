/*
 * Ties a PlayModeEvent subscription on RxBus to a LifecycleOwner, delivering events on a scheduler
 * the caller chooses. ON_CREATE registers and subscribes a PlayModeSubscriber with
 * observeOn(scheduler). ON_DESTROY unregisters and removes this observer. RxBusHelper.bindPlayMode
 * supplies the scheduler, the callback and the owner.
 */
package com.dalsaria.dbmusic.common.helper;

import io.reactivex.Scheduler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;

import callback2.Consumer;
import app.rx.SubscriptionManager;
import app.rx.RxBus;

/**
 * 播放模式
 */

final class PlayModeObserver implements LifecycleObserver {
    /**
     * Applied only at ON_CREATE through observeOn, so it decides which thread runs callback.
     */
    private final Scheduler scheduler;
    private final LifecycleOwner owner;
    /**
     * Package-private so PlayModeSubscriber can hand it each whole event.
     */
    final Consumer<PlayModeEvent> callback;

    /**
     * Stays null if ON_CREATE never reached this observer, which onDestroy guards against.
     */
    private SubscriptionManager<PlayModeEvent> subscription;

    PlayModeObserver(Scheduler scheduler, Consumer<PlayModeEvent> callback, LifecycleOwner owner) {
        this.scheduler = scheduler;
        this.callback = callback;
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        this.subscription = RxBus.getInstance().register(PlayModeEvent.class);
        this.subscription.stream().observeOn(scheduler).subscribe(new PlayModeSubscriber(this, subscription));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (subscription != null) {
            RxBus.getInstance().unregister(PlayModeEvent.class, subscription);
        }
        owner.getLifecycle().removeObserver(this);
    }
}
