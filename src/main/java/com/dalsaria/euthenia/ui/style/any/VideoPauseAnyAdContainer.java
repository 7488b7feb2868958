/*
 * Shows ads while video is paused, for image and GIF placements. Both are placed by a
 * VideoPauseAdLocation and convert on the NEW_THREAD scheduler. Unlike the splash, float and
 * screen-saver containers, no control adapter is set on either target. A video or app placement
 * finds no entry and makes onPureAdFetched throw.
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
import com.dalsaria.euthenia.ui.location.VideoPauseAdLocation;
import com.dalsaria.euthenia.ui.options.BuildOptions;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdConverter;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.util.usage.Func0R;
import com.dalsaria.euthenia.util.usage.Lazy;

/**
 * Description : 支持暂停广告
 */
public class VideoPauseAnyAdContainer extends AnyAdContainer {

    public VideoPauseAnyAdContainer(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull IAdFetchInteractor adFetchInteractor) {
        super(context, adPosition, adFetchInteractor);
        // The types are registered right after construction, so a fetch handled later on this
        // instance finds both entries.
        initializeSupportedAdType();
    }

    private void initializeSupportedAdType() {
        //Image
        this.addSupportedAdType(AdType.IMAGE.getCode(), new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
            @Override
            public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                // The image target is used with no control adapter set, so it keeps whatever
                // behavior ImageAdTarget has by default.
                ImageAdTarget target = new ImageAdTarget();
                return new BuildOptions<>(new VideoPauseAdLocation<>(), new ImageAdConverter(AdSchedulers.NEW_THREAD), target);
            }
        }));
        //GIF
        this.addSupportedAdType(AdType.IMAGE_GIF.getCode(), new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
            @Override
            public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                // The GIF target is also left without an adapter, unlike the GIF entries in the
                // splash and float containers.
                GifImageAdTarget target = new GifImageAdTarget();
                return new BuildOptions<>(new VideoPauseAdLocation<>(), new GifImageAdConverter(AdSchedulers.NEW_THREAD), target);
            }
        }));

    }
}
