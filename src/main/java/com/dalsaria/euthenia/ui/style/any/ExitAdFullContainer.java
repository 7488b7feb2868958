/*
 * Shows full-screen exit ads, and only for image placements. The button color given to the
 * constructor is captured and applied to each full-screen target when its options are built. Any
 * other ad type makes onPureAdFetched throw, because nothing else is registered.
 */
package com.dalsaria.euthenia.ui.style.any;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.interactor.fetch.IAdFetchInteractor;
import com.dalsaria.euthenia.provider.bll.vm.AdVM;
import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import com.dalsaria.euthenia.ui.location.ExitAdLocation;
import com.dalsaria.euthenia.ui.options.BuildOptions;
import com.dalsaria.euthenia.ui.style.exit.ExitAdFullTarget;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.util.usage.Func0R;
import com.dalsaria.euthenia.util.usage.Lazy;

/**
 * Description : 退屏广告全屏
 */
public class ExitAdFullContainer extends AnyAdContainer {

    public ExitAdFullContainer(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull IAdFetchInteractor adFetchInteractor, final int color) {
        super(context, adPosition, adFetchInteractor);
        // The color is final so the anonymous factory below can capture it. Each target it builds
        // gets this same constructor value.
        initializeSupportedAdType(color);
    }

    private void initializeSupportedAdType(final int color) {
        //Image
        this.addSupportedAdType(AdType.IMAGE.getCode(), new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
            @Override
            public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                ExitAdFullTarget target = new ExitAdFullTarget();
                // The color is set on the target before the options are returned, so it is already
                // in place when the container uses the target.
                target.setButtonColor(color);
                return new BuildOptions<>(new ExitAdLocation<>(), new ImageAdConverter(AdSchedulers.NEW_THREAD), target);
            }
        }));
    }
}
