/*
 * Wraps a screen-saver ImageAdView in the IAdContainer interface and shows it only while the
 * weakly held context is alive. Every open variant calls show(), which closes and detaches any
 * earlier view before opening a fresh one with this container as its listener. Display events are
 * relayed to the optional outer listener. onFinished also calls show() again, so ads replace each
 * other until the context is no longer alive. The layout and state methods throw AdException, and
 * setTimeOut does nothing.
 */
package ad.container;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.ui.AdContainerAlign;
import com.dalsaria.euthenia.ui.IAdContainer;

import java.lang.ref.WeakReference;

import ads.AdManager;
import app.ad.view.ImageAdView;
import app.ads.error.AdException;
import com.dalsaria.utils.ActivityUtils;

public class ScreenAdContainer implements IAdContainer, OnAdDisplayListener {
    public static final String TAG = "implements";
    /**
     * Held weakly so the container does not keep the context alive; getContext returns null once
     * it has been collected.
     */
    public WeakReference<Context> contextRef;
    /**
     * Taken once at construction; getCanonicalName gives null for anonymous or local context
     * classes.
     */
    public String contextName;

    // 广告 View
    @Nullable
    public ImageAdView adView;

    /**
     * Receiver of every relayed display event; while null, events are dropped.
     */
    @Nullable
    public OnAdDisplayListener listener;

    public ScreenAdContainer(@NonNull Context context) {
        contextRef = new WeakReference<>(context);
        contextName = context.getClass().getCanonicalName();
    }

    public final void show() {
        Context context = getContext();
        // A context that is not alive leaves the current view untouched.
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }
        // Each call creates a new ImageAdView and replaces the field. The previous view is
        // detached from this listener and closed first.
        ImageAdView previous = adView;
        if (previous != null) {
            previous.setOnAdDisplayListener(null);
            previous.close();
        }
        // Each view gets its own AdManager and always uses the SCREEN_SAVER position.
        setAdView(new ImageAdView(context, AdPosition.SCREEN_SAVER, new AdManager()));
        adView.setOnAdDisplayListener(this);
        adView.open();

    }

    @Override
    @MainThread
    public void onClosed() {
        // Read into a local so a concurrent setOnAdDisplayListener(null) between the null check
        // and the call cannot cause a NullPointerException; the other relays do the same.
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    @MainThread
    public void onDisplaying() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onDisplaying();
        }
    }

    @Override
    public void close() {
        // Closing is reached only through the ad view itself, so this container rejects external
        // close requests.
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    @MainThread
    public void onFailed(Throwable throwable) {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onFailed(throwable);
        }
    }

    @Override
    public boolean isBeforeDisplaying() {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public boolean isDisplaying() {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public void onFetch() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onFetch();
        }
    }

    @Override
    @MainThread
    public void onFinished() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onFinished();
        }
        // The listener is told first, then the next ad is opened; if the context has died
        // meanwhile, show returns and the cycle stops.
        show();
    }

    @Override
    @MainThread
    public void onSkipped() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onSkipped();
        }
    }

    @Override
    @MainThread
    public void onTerminated() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onTerminated();
        }
    }

    @Override
    @MainThread
    public void onTriggered() {
        OnAdDisplayListener listener = this.listener;
        if (listener != null) {
            listener.onTriggered();
        }
    }

    @Override
    public void setAdContainerAlign(AdContainerAlign adLayoutAlign) {
        throw new AdException("ScreenAd 不支持此方法");
    }

    /**
     * The timeout is ignored because show() takes no timeout.
     */
    @Override
    public void setTimeOut(int timeOut) {

    }

    @Override
    public void open() {
        show();
    }

    /**
     * The flag is ignored; every open variant behaves exactly like open().
     */
    @Override
    public void open(boolean isUseTimeout) {
        show();
    }

    @Override
    public void openedNoRemove() {
        show();
    }

    @Override
    public void setOnAdDisplayListener(@Nullable OnAdDisplayListener listener) {
        this.listener = listener;
    }

    @Override
    public void setParentView(ViewGroup parentView) {
    	throw new AdException("ScreenAd 不支持此方法");
    }

    @Nullable
    public final Context getContext() {
        WeakReference<Context> contextRef = this.contextRef;
        // Returns null both when no reference is set and when the context has been collected.
        return contextRef == null ? null : contextRef.get();
    }

    public void setAdView(@Nullable ImageAdView adView) {
        this.adView = adView;
    }

}
