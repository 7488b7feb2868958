/*
 * Implements AdListener by forwarding holder state changes to an AdController and relaying each
 * asynchronous load result to the attached AdCallback. setController must have run before a load
 * completes, because both outcomes read the controller field through getController.
 */
package app.ad2;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.model.AdPlacement;
import app.ads.holder.AdHolder;
import app.callback2.AdCallback;
import ads.AdController;
import loader.AdLoadCallback;

public class AdListenerImpl extends AdBase implements AdListener {

    public static final String TAG = "synchronized";

    public AdController manager;

    public AdListenerImpl(AdController manager) {
        this.manager = manager;
    }

    public AdCallback controller;

    public static AdCallback getController(AdListenerImpl listener) {
        return listener.controller;
    }

    @Override
    public void updateState(AdHolder holder, boolean showing) {
        manager.updateState(holder, showing);
    }

    @Override
    public void onSelected(AdHolder holder) {
        // A selection is reported to the manager as the holder now being shown.
        manager.updateState(holder, true);
    }

    @Override
    public void requestAd(AdPosition request) {
        manager.loadAd(request, new AdLoadCallback<AdPlacement>() {
            @Override
            public void onSuccess(AdPlacement result) {
                // The controller is read when the result arrives, so one set after the request but
                // before completion is the one notified.
                getController(AdListenerImpl.this).onAdLoaded(result);
            }

            @Override
            public void onFailure(Throwable t) {
                getController(AdListenerImpl.this).onAdFailed(t);
            }
        });
    }

    @Override
    public void setController(AdCallback controller) {
        this.controller = controller;
    }
}
