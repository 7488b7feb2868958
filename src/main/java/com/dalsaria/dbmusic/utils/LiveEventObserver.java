/*
 * Forwards LiveData values to an observer only while its lifecycle owner is at least STARTED.
 * Values that arrive while the owner is stopped are queued, every one rather than only the latest,
 * and replayed in order on ON_START or ON_RESUME. The instance subscribes to both the source and
 * the lifecycle from its constructor, so callers need not keep a reference, and it detaches both
 * on ON_DESTROY.
 */
package com.dalsaria.dbmusic.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

import util.collection.CollectionUtils;

/**
 * 只处理处理生命周期为start或者resume的事件。
 */

public class LiveEventObserver<T> implements LifecycleObserver, Observer<T> {

    public LiveData<T> source;
    public LifecycleOwner owner;
    public Observer<? super T> observer;
    public final List<PendingEvent<T>> pendingEvents = new ArrayList<>();

    public LiveEventObserver(LiveData<T> source, LifecycleOwner owner, Observer<? super T> observer) {
        this.source = source;
        this.owner = owner;
        this.observer = observer;
        // The lifecycle is registered before observeForever, so a current value delivered at once
        // is already checked against the owner's state.
        this.owner.getLifecycle().addObserver(this);
        this.source.observeForever(this);
    }

    private boolean isOwnerStarted() {
        return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Removing both registrations drops the only references the source and the lifecycle hold
        // to this instance.
        source.removeObserver(this);
        source = null;
        owner.getLifecycle().removeObserver(this);
        owner = null;
        pendingEvents.clear();
        observer = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    private void onEvent(LifecycleOwner localOwner, Lifecycle.Event event) {
        if (localOwner != owner) return;
        // Both events arrive on the way to resumed; the second finds the queue already cleared and
        // does nothing.
        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME) {
            int size = pendingEvents.size();
            for (int i = 0; i < size; i++) {
                PendingEvent<T> pending = CollectionUtils.getOrDefault(pendingEvents, i, null);
                if (null != pending) {
                    observer.onChanged(pending.value);
                }
            }
            pendingEvents.clear();
        }
    }

    @Override
    public void onChanged(@Nullable T t) {
        // observeForever delivers even while the owner is stopped, so this check decides between
        // delivering now and queueing.
        if (isOwnerStarted()) {
            observer.onChanged(t);
        } else {
            pendingEvents.add(new PendingEvent<>(t));
        }
    }


    public static <T> void observeSafely(@NonNull LiveData<T> source, @NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // A lifecycle that is already destroyed will not send ON_DESTROY, so the forever
        // subscription would never be removed.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        new LiveEventObserver<>(source, owner, observer);
    }

    /**
     * Wraps each value so that a null value can still be queued and told apart from a missing
     * entry.
     */
    public static class PendingEvent<T> {
        public T value;

        public PendingEvent(T value) {
            this.value = value;
        }

    }
}
