/*
 * Fixes the holder type to AdHolder<AdPlacement> and takes the ad type from the placement's
 * advertisement, with the UNKNOWN code as the fallback. When it is built with an Activity, it also
 * runs the storage permission check.
 */
package app.ad.view;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ad.util.PermissionChecker;
import ads.AdController;
import app.ad.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import app.ads.holder.AdHolder;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

public class BaseAdView extends AbstractAdView<AdHolder<AdPlacement>> {

    public BaseAdView(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdController adController) {
        super(context, adPosition, adController);
        // Only an Activity can be handed to the permission checker, so any other Context skips the
        // check.
        if(context instanceof Activity){
            PermissionChecker.checkStoragePermissions((Activity) context);
        }
    }

    @Override
    public int getAdType(@NonNull AdPlacement adPlacement) {
        // The UNKNOWN code is the default passed in. Since subclasses here do not register it, the
        // lookup in onBindAd then fails.
        return adPlacement.getAdvertisement().getAdType(AdType.UNKNOWN.getCode());
    }
}
