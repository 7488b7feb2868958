/*
 * Declares the ad operations callers use: logging an impression or click for a held ad, fetching
 * one placement for a position through a callback, refreshing stored ad configuration for a
 * position id, and reporting a distributed app.
 */
package ads;

import androidx.annotation.NonNull;

import base.BaseCallback;

import callback.AdLoadCallback;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.network.ResponseListener;

import app.ad.model.AdPlacement;
import ad.response.PackageNameResponse;
import app.ads.holder.AdHolder;

public interface AdController extends BaseCallback {

    void recordAdLog(AdHolder holder, boolean adClick);

    void requestAds(AdPosition adPosition, @NonNull AdLoadCallback<AdPlacement> callback);

    void syncAdConfig(Integer adPosition);

    void reportDistribution(String distributeId, String privateKey, String appVcode,
                            String appVname, String appChannel, String appPackage,
                            ResponseListener<PackageNameResponse> listener);

}
