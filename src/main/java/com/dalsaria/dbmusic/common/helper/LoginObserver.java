/*
 * Ties a LoginEvent subscription on the shared RxBus to a LifecycleOwner. When the owner reaches
 * ON_CREATE it registers and subscribes a LoginSubscriber that runs action on each event. At
 * ON_DESTROY it unregisters and detaches itself. RxBusHelper.bindLogin creates it and adds it to
 * the owner's lifecycle.
 */
package com.dalsaria.dbmusic.common.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import scheduler.Schedulers;
import callback2.VoidAction;
import app.rx.SubscriptionManager;
import app.rx.RxBus;

/**
 * 登录状态响应
 */

final class LoginObserver implements LifecycleObserver {
    /**
     * Package-private so LoginSubscriber, in the same package, can read it on each event. It may
     * be null, and LoginSubscriber checks for that.
     */
    final VoidAction action;

    private final LifecycleOwner owner;
    /**
     * Assigned only in onCreate. It stays null if ON_CREATE never reached this observer, which is
     * why onDestroy checks it before unregistering.
     */
    private SubscriptionManager<LoginEvent> subscription;

    LoginObserver(VoidAction action, LifecycleOwner owner) {
        this.action = action;
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        this.subscription = RxBus.getInstance().register(LoginEvent.class);
        this.subscription.stream().observeOn(Schedulers.defaultScheduler()).subscribe(new LoginSubscriber(this, subscription));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (subscription != null) {
            RxBus.getInstance().unregister(LoginEvent.class, subscription);
        }
        // Detaching lets the owner's lifecycle drop its reference to this observer once it is
        // destroyed.
        owner.getLifecycle().removeObserver(this);
    }
}
