/*
 * Callbacks for ads: report an AdHolder's showing state or selection, request an ad for an
 * AdPosition, and attach the AdCallback that receives results.
 */
package app.ad2;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ads.holder.AdHolder;
import app.callback2.AdCallback;

public interface AdListener {

    void updateState(AdHolder holder, boolean showing);

    void onSelected(AdHolder holder);

    void requestAd(AdPosition request);

    void setController(AdCallback controller);
}
