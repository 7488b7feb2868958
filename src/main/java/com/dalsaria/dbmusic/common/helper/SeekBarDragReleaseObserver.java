package com.dalsaria.dbmusic.common.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.bean.rxbus.MusicPlayingSeekBarDragReleaseEvent;

import scheduler.Schedulers;
import support.base.func.callback.ActionCallback;
import support.library.bus.EventSubscription;
import support.library.bus.RxEventBus;

/**
 * 监听播放进度条拖动释放事件
 */

final class SeekBarDragReleaseObserver implements LifecycleObserver {
    /**
     * Read by SeekBarDragReleaseSubscriber, which calls it without a null check.
     */
    final ActionCallback action;

    private final LifecycleOwner owner;
    private EventSubscription<MusicPlayingSeekBarDragReleaseEvent> subscription;

    SeekBarDragReleaseObserver(ActionCallback action, LifecycleOwner owner) {
        this.action = action;
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Registers on ON_CREATE. A late bind still gets this call replayed by addObserver.
        this.subscription = RxEventBus.getInstance().register(MusicPlayingSeekBarDragReleaseEvent.class);
        this.subscription.stream().a(Schedulers.defaultScheduler()).a(new SeekBarDragReleaseSubscriber(this, subscription));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Skips the unregister when ON_CREATE never ran.
        if (subscription != null) {
            RxEventBus.getInstance().unregister(MusicPlayingSeekBarDragReleaseEvent.class, subscription);
        }
        // Detaching keeps the lifecycle from holding this observer after destroy.
        owner.getLifecycle().removeObserver(this);
    }
}
