/*
 * Delivers every value a LiveData emits to an observer, holding values that arrive while the
 * lifecycle owner is below STARTED and replaying them in arrival order at the next ON_START or
 * ON_RESUME. It watches the LiveData with observeForever and watches the owner's lifecycle at the
 * same time, so routing depends on the owner's current state rather than on LiveData's own
 * active-observer rules. ON_DESTROY undoes both registrations and drops the queued values and
 * references.
 */
package com.dalsaria.dbmusic.business.utils;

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

public class LiveEventObserver<T> implements LifecycleObserver, androidx.lifecycle.Observer<T> {

    /**
     * Values queued while the owner is not started; cleared after each replay and on destroy.
     */
    public final List<PendingValue<T>> pendingValues = new ArrayList<>();

    public LiveData<T> liveData;
    public LifecycleOwner owner;
    public Observer<? super T> observer;


    public LiveEventObserver(LiveData<T> liveData, LifecycleOwner owner, Observer<? super T> observer) {
        this.liveData = liveData;
        this.owner = owner;
        this.observer = observer;
        owner.getLifecycle().addObserver(this);
        this.liveData.observeForever(this);
    }


    public static <T> void observe(@NonNull LiveData<T> liveData, @NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {

        // An owner that is already destroyed sends no further ON_DESTROY, so the observeForever
        // registration would never be removed; returning early registers nothing.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        // The instance is not stored anywhere; the lifecycle and LiveData registrations keep it
        // reachable until onDestroy.
        new LiveEventObserver<>(liveData, owner, observer);

    }

    @Override
    public void onChanged(@Nullable T value) {
        if (isStarted()) {
            observer.onChanged(value);
        } else {
            // Each value is wrapped and queued on its own, so null values and repeated values stay
            // as separate entries.
            pendingValues.add(new PendingValue<>(value));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Both registrations are removed before their fields are nulled, because the removals need
        // those references.
        liveData.removeObserver(this);
        liveData = null;

        owner.getLifecycle().removeObserver(this);
        owner = null;

        pendingValues.clear();
        observer = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    private void onEvent(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Once onDestroy has nulled owner, any later event fails this check and is ignored.
        if (lifecycleOwner != this.owner) {
            return;
        }

        // Replay runs on both events, so by ON_RESUME the queue is usually already empty.
        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME) {

            // The count is read once before the loop, and the queue is cleared only after every
            // entry has been delivered.
            int size = pendingValues.size();
            for (int i = 0; i < size; i++) {
                PendingValue<T> pendingValue = CollectionUtils.getOrDefault(pendingValues, i, null);
                if (pendingValue != null) {
                    observer.onChanged(pendingValue.value);
                }
            }

            pendingValues.clear();
        }
    }

    public final boolean isStarted() {
        // STARTED or RESUMED counts as started; CREATED and INITIALIZED send values to the queue.
        return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public static class PendingValue<T> {
        public T value;

        public PendingValue(T value) {
            this.value = value;
        }
    }

}
