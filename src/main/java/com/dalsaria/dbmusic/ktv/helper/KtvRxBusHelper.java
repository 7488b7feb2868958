/*
 * Wraps RxBus registration and posting for the KTV event types. The subscribing helpers come in
 * three forms. Some subscribe at once and add an anonymous ON_DESTROY observer that unregisters.
 * Some hand a dedicated observer class to the lifecycle, so subscribing waits for ON_CREATE. The
 * rest have no lifecycle and leave unregistering to the caller through the returned
 * SubscriptionManager. Every consumer here is called after observeOn(Schedulers.main()), not on
 * the posting thread. The post methods build or pass an event straight to RxBus.get().post.
 */
package com.dalsaria.dbmusic.ktv.helper;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import callback2.Consumer;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.GlSurfaceStateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvHistoryListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvWebSocketClientEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvWebSocketServiceEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxGiftEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxUsbEvent;

import scheduler.Schedulers;

/**
 * RxBus 事件订阅与发布的辅助方法。
 * <p>
 * 传入 {@link LifecycleOwner} 的订阅会在其 {@code ON_DESTROY} 时注销；
 * 不绑定生命周期的订阅由调用方持有返回的 {@link SubscriptionManager} 自行管理。
 */
public final class KtvRxBusHelper {

    /**
     * 订阅 usb 事件，owner 销毁时注销订阅。
     */
    public static SubscriptionManager<RxUsbEvent> subscribeRxUsbEvent(final LifecycleOwner owner,
                                                                      final Consumer<RxUsbEvent> consumer
    ) {
        // The subscription is live from this call, not from the owner's ON_CREATE.
        final SubscriptionManager<RxUsbEvent> s = RxBus.get().register(RxUsbEvent.class);
        s.getObservable()
                .observeOn(Schedulers.main())
                .subscribe(s.new ManagedSubscriber<RxUsbEvent>() {
                    @Override
                    public void doOnNext(RxUsbEvent event) {
                        consumer.call(event);
                    }
                });

        // Unregisters when the owner reaches ON_DESTROY. If the owner is already DESTROYED when
        // this observer is added, androidx never delivers ON_DESTROY to it. The subscription then
        // stays until the caller unregisters the returned manager.
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // Removing itself means the lifecycle no longer holds this observer once its
                // single job is done.
                owner.getLifecycle().removeObserver(this);
                RxBus.get().unregister(RxUsbEvent.class, s);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
        // Returned so the caller can also unregister before the owner is destroyed.
        return s;
    }

    /**
     * 订阅 GlSurface 状态事件；context 所在的 Activity 是 LifecycleOwner 时，在其销毁时注销订阅。
     *
     * @return 订阅管理器
     */
    public static SubscriptionManager<GlSurfaceStateEvent> subscribeGlSurfaceStateEvent(Context context, Consumer<GlSurfaceStateEvent> consumer) {
        final SubscriptionManager<GlSurfaceStateEvent> subscription = RxBus.get().register(GlSurfaceStateEvent.class);
        subscription.getObservable()
                .observeOn(Schedulers.main())
                .subscribe(subscription.new ManagedSubscriber<GlSurfaceStateEvent>() {
                    @Override
                    public void doOnNext(GlSurfaceStateEvent event) {
                        consumer.call(event);
                    }
                });
        // When the result is null or not a LifecycleOwner, the instanceof check fails and no
        // cleanup is attached. The caller must then unregister the returned manager itself.
        Activity activity = ViewHelper.getActivity(context);
        if (activity instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) activity;
            LifecycleObserver lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    owner.getLifecycle().removeObserver(this);
                    RxBus.get().unregister(GlSurfaceStateEvent.class, subscription);
                }
            };
            owner.getLifecycle().addObserver(lifecycleObserver);
        }
        return subscription;
    }


    /**
     * Same pattern as subscribeRxUsbEvent: live at once, unregistered at the owner's ON_DESTROY,
     * with the manager returned for earlier release.
     */
    public static SubscriptionManager<KtvHistoryListEvent> subscribeKtvHistoryListEvent(LifecycleOwner owner, Consumer<KtvHistoryListEvent> consumer) {
        final SubscriptionManager<KtvHistoryListEvent> subscription = RxBus.get().register(KtvHistoryListEvent.class);
        subscription.getObservable()
                .observeOn(Schedulers.main())
                .subscribe(subscription.new ManagedSubscriber<KtvHistoryListEvent>() {
                    @Override
                    public void doOnNext(KtvHistoryListEvent event) {
                        consumer.call(event);
                    }
                });
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                owner.getLifecycle().removeObserver(this);
                RxBus.get().unregister(KtvHistoryListEvent.class, subscription);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
        return subscription;
    }

    /**
     * Unlike the subscribe methods, this returns nothing and subscribes nothing yet.
     * KtvGiftEventObserver subscribes at ON_CREATE and passes only a non-empty gift id to the
     * consumer, never the whole event.
     */
    public static void registerKtvGiftEvent(LifecycleOwner owner, Consumer<String> consumer) {
        KtvGiftEventObserver lifecycleObserver = new KtvGiftEventObserver(consumer, owner);
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Not tied to any lifecycle. The subscription lives until the caller passes the returned
     * manager to RxBus.get().unregister with KtvOrderedListEvent.class.
     * subscribeKtvOrderedListEventToOwner is the lifecycle-bound variant.
     */
    public static SubscriptionManager<KtvOrderedListEvent> subscribeKtvOrderedListEvent(Consumer<KtvOrderedListEvent> consumer) {
        final SubscriptionManager<KtvOrderedListEvent> subscription = RxBus.get().register(KtvOrderedListEvent.class);
        subscription.getObservable()
                .observeOn(Schedulers.main())
                .subscribe(subscription.new ManagedSubscriber<KtvOrderedListEvent>() {
                    @Override
                    public void doOnNext(KtvOrderedListEvent event) {
                        consumer.call(event);
                    }
                });

        return subscription;
    }


    /**
     * Takes a Lifecycle instead of an owner. The observer keeps that same Lifecycle so it can
     * remove itself on ON_DESTROY.
     */
    public static void registerKtvWebSocketClientEvent(Lifecycle lifecycle, Consumer<KtvWebSocketClientEvent> consumer) {
        KtvWebSocketClientObserver lifecycleObserver = new KtvWebSocketClientObserver(consumer, lifecycle);
        lifecycle.addObserver(lifecycleObserver);
    }

    public static void registerKtvWebSocketServiceEvent(LifecycleOwner owner, Consumer<KtvWebSocketServiceEvent> consumer) {
        KtvWebSocketServiceObserver lifecycleObserver = new KtvWebSocketServiceObserver(consumer, owner);
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * The consumer receives only the Boolean from NetStateEvent.isHasNetState(), not the event
     * itself.
     */
    public static void registerNetStateEvent(LifecycleOwner owner, Consumer<Boolean> consumer) {
        NetStateEventObserver netStateEventObserver = new NetStateEventObserver(consumer, owner);
        owner.getLifecycle().addObserver(netStateEventObserver);
    }

    /**
     * Lifecycle-bound counterpart of subscribeKtvOrderedListEvent. Cleanup runs at the owner's
     * ON_DESTROY, as in subscribeRxUsbEvent, including the case where an already destroyed owner
     * never triggers it.
     */
    public static SubscriptionManager<KtvOrderedListEvent> subscribeKtvOrderedListEventToOwner(LifecycleOwner owner, Consumer<KtvOrderedListEvent> consumer) {
        final SubscriptionManager<KtvOrderedListEvent> subscription = RxBus.get().register(KtvOrderedListEvent.class);
        subscription.getObservable()
                .observeOn(Schedulers.main())
                .subscribe(subscription.new ManagedSubscriber<KtvOrderedListEvent>() {
                    @Override
                    public void doOnNext(KtvOrderedListEvent event) {
                        consumer.call(event);
                    }
                });
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                owner.getLifecycle().removeObserver(this);
                RxBus.get().unregister(KtvOrderedListEvent.class, subscription);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
        return subscription;
    }

    public static void postKtvHistoryListEvent(KtvHistoryListEvent event) {
        RxBus.get().post(event);
    }

    public static void postKtvOrderedListEvent(KtvOrderedListEvent event) {
        RxBus.get().post(event);
    }

    public static void postRxUsbEvent(RxUsbEvent event) {
        RxBus.get().post(event);
    }

    public static void postGlSurfaceStateEvent() {
        RxBus.get().post(new GlSurfaceStateEvent());
    }

    public static void postKtvWebSocketClientEvent(String actionKey) {
        RxBus.get().post(new KtvWebSocketClientEvent(actionKey));
    }

    public static void postKtvWebSocketServiceEvent(String type, String actionKey) {
        RxBus.get().post(new KtvWebSocketServiceEvent(type, actionKey));
    }

    public static void postLoginEvent() {
        RxBus.get().post(new LoginEvent());
    }

    /**
     * Consumers registered through registerKtvGiftEvent ignore this event when giftId is null or
     * empty.
     */
    public static void postRxGiftEvent(String giftId) {
        RxBus.get().post(new RxGiftEvent(giftId));
    }

    /**
     * Also carries name, picture and cost, but registerKtvGiftEvent consumers still see only the
     * gift id.
     */
    public static void postRxGiftEventWithDetails(String giftId, String giftName, String giftPic, String giftCost) {
        RxBus.get().post(new RxGiftEvent(giftId, giftName, giftPic, giftCost));
    }


    /**
     * 注册登录事件，不绑定生命周期。
     *
     * @return 订阅管理器，由调用方自行管理
     */
    public static SubscriptionManager<LoginEvent> observeLoginEvent() {
        // Only registers. Nothing subscribes to the manager's observable here, so the caller must
        // subscribe to getObservable() and later unregister LoginEvent with this same manager.
        return RxBus.get().register(LoginEvent.class);
    }

}
