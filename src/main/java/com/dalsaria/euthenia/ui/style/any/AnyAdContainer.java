/*
 * Works out the ad type of a fetched placement so the shared base can choose matching build
 * options. It also runs a storage permission check when the context is an Activity; the
 * screen-specific containers below extend it and register their types.
 */
package com.dalsaria.euthenia.ui.style.any;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.interactor.fetch.IAdFetchInteractor;
import com.dalsaria.euthenia.provider.bll.vm.AdVM;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import ad.util.PermissionChecker;

public class AnyAdContainer extends BaseAnyAdContainer<AdVM<AdPlacement>> {

    public AnyAdContainer(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull IAdFetchInteractor adFetchInteractor) {
        super(context, adPosition, adFetchInteractor);
        // Only an Activity can be handed to the permission check, so any other context skips the
        // check.
        if (context instanceof Activity) {
            PermissionChecker.checkStoragePermissions((Activity) context);
        }
    }

    @Override
    public int getAdType(@NonNull AdPlacement adPlacement) {
        // The UNKNOWN code is passed in as the argument; none of the containers below registers
        // it, so a placement that yields it fails the lookup in onPureAdFetched.
        return adPlacement.getAdvertisementOrThrow().getAdType(AdType.UNKNOWN.getCode());
    }
}
