package com.dalsaria.dbmusic.business.ui.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters. The viewer is held weakly, so a presenter never keeps a closed page
 * alive. Subscriptions handed to add() are disposed in onDestroy(). When the viewer is a
 * LifecycleOwner (an activity, fragment or lifecycle dialog), or an owner is given to
 * bindLifecycle(), the presenter observes that lifecycle and onDestroy() runs when it ends.
 */
public class BasePresenter<V extends Viewer> implements LifecycleObserver {

    protected final WeakReference<V> viewReference;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The owner given to bindLifecycle(); unset until then.
     */
    protected WeakReference<LifecycleOwner> lifecycleOwnerReference;

    public BasePresenter(V viewer) {
        viewReference = new WeakReference<>(viewer);
        if (viewer instanceof LifecycleOwner) {
            bindLifecycle((LifecycleOwner) viewer);
        }
    }

    /**
     * Observes owner's lifecycle, so the presenter's lifecycle callbacks (onDestroy() and those of
     * subclasses) follow it. Binding the same owner again changes nothing.
     */
    public void bindLifecycle(LifecycleOwner owner) {
        if (owner == null) {
            return;
        }
        lifecycleOwnerReference = new WeakReference<>(owner);
        owner.getLifecycle().addObserver(this);
    }

    /**
     * The viewer, or null once it has been collected.
     */
    public V getView() {
        return viewReference.get();
    }

    public V getViewer() {
        return viewReference.get();
    }

    public V getMvpView() {
        return viewReference.get();
    }

    public V getIView() {
        return viewReference.get();
    }

    /**
     * Keeps d until onDestroy(). Returns false (and disposes d) when the presenter is already
     * destroyed.
     */
    public boolean add(Disposable d) {
        return disposables.add(d);
    }

    public boolean addDisposable(Disposable d) {
        return add(d);
    }

    public boolean handleDisposable(Disposable d) {
        return add(d);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        disposables.dispose();
    }
}
