/*
 * Shows screen-saver ads, and only for image placements. Their options pair an image target with a
 * switching control adapter, a ScreenSaverAdLocation and an image converter on the NEW_THREAD
 * scheduler. A GIF or video placement finds no entry and makes onPureAdFetched throw.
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
import com.dalsaria.euthenia.ui.location.ScreenSaverAdLocation;
import com.dalsaria.euthenia.ui.options.BuildOptions;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageSwitchAdTargetAdapter;
import com.dalsaria.euthenia.util.usage.Func0R;
import com.dalsaria.euthenia.util.usage.Lazy;

/**
 * Description : 支持屏保广告
 */
public class ScreenSaverAnyAdContainer extends AnyAdContainer {

    public ScreenSaverAnyAdContainer(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull IAdFetchInteractor adFetchInteractor) {
        super(context, adPosition, adFetchInteractor);
        // Registration follows the super constructor, so the map is filled before any fetch can
        // reach onPureAdFetched through this instance.
        initializeSupportedAdType();
    }

    private void initializeSupportedAdType() {
        //Image
        this.addSupportedAdType(AdType.IMAGE.getCode(), new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
            @Override
            public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                ImageAdTarget target = new ImageAdTarget();
                // The switch adapter is set on the target before the options are handed over, so
                // its control behavior comes with the options chosen at fetch time.
                target.setTargetControlAdapter(new ImageSwitchAdTargetAdapter());
                return new BuildOptions<>(new ScreenSaverAdLocation<>(), new ImageAdConverter(AdSchedulers.NEW_THREAD), target);
            }
        }));
    }
}
