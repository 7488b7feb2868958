package app.caldetor;

import android.view.View;

import java.lang.ref.WeakReference;

import event.AdErrorReporter;
import event.AdEventListener;
import handler.AppHandlers;
import app.ads.holder.AdHolder;
import app.ad.model.AdPlacement;

/**
 *
 * Business logic of standard ad countdown.<br>
 * After bind, the ad is rendered once per second until the countdown ends.
 *
 */
public abstract class CountdownPresenter<V extends View, R extends AdHolder<AdPlacement>> extends CaldeTor<V, R> {

    public static final String TAG = "synchronized";
    public int originalSeconds;
    public int remainingSeconds;

    public CountdownPresenter() {
        super();
    }

    @Override
    public void reset() {
        super.reset();
        AppHandlers.mainHandler.removeCallbacks(tickRunnable);
    }

    @Override
    public void bind(AdEventListener<V, R> callback, R adData, WeakReference<V> rendererRef) {
        super.bind(callback, adData, rendererRef);

        originalSeconds = adData.getAd().getAdvertisementInfo().getSeconds(0);
        remainingSeconds = originalSeconds;

        if (originalSeconds > 0) {
            AppHandlers.mainHandler.postDelayed(tickRunnable, 0);
        }
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds > 0) {
                AppHandlers.mainHandler.postDelayed(tickRunnable, 1000);
                tick(originalSeconds, remainingSeconds);
                remainingSeconds--;
            } else {
                tick(originalSeconds, remainingSeconds);
            }
        }
    };

    public final void tick(int originalSeconds, int remainingSeconds) {

        if (remainingSeconds > 0) {
            V view = getView();
            if (view != null) {
                try {
                    adData.setStatus(remainingSeconds);
                    render(view, adData);
                } catch (Throwable t) {
                    AdErrorReporter<V, R> errorReporter = callback.getErrorReporter();
                    if (errorReporter != null) {
                        errorReporter.reportError(t);
                    }
                }
            }
        } else {
            adData.setStatus(0);
            AdErrorReporter<V, R> errorReporter = callback.getErrorReporter();
            if (errorReporter != null) {
                errorReporter.reportMessage("Auto finish after " + originalSeconds + " seconds.");
            }
        }
    }

}
