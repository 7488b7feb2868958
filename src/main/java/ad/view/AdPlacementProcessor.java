/*
 * Converts an ad placement into view data whose text is "Ad placement id: " followed by the
 * placement's id; the data holds nothing to free, so release is empty.
 */
package ad.view;

import app.ad.data.AdViewData;
import app.ad.model.AdPlacement;

import loader.AdLoader;

import request.AdRequest;

public class AdPlacementProcessor extends AdLoader<AdViewData> {
    public AdPlacementProcessor(AdRequest adRequest) {
        super(adRequest);
    }

    @Override
    public void release(AdViewData info) {

    }

    @Override
    public AdViewData convert(AdPlacement adPlacement) throws Throwable {
        AdViewData info = new AdViewData(adPlacement);
        info.setText("Ad placement id: " + adPlacement.getPlacementId());
        return info;
    }
}
