package app.caldetor;

import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import event.AdEventListener;
import app.ads.holder.AdHolder;
import app.ad.model.AdPlacement;

public abstract class CaldeTor<V extends View, R extends AdHolder<AdPlacement>> {

    public R adData;
    /*
     * Event callback
     */
    public AdEventListener<V, R> callback;
    public WeakReference<V> viewRef;

    public void reset() {
        callback = null;
        adData = null;
    }

    public void bind(AdEventListener<V, R> callback, R adData, WeakReference<V> rendererRef) {
        this.adData = adData;
        this.callback = callback;
        this.viewRef = rendererRef;
    }

    @Nullable
    public V getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public abstract void render(V view, R adData) throws Throwable;

}
