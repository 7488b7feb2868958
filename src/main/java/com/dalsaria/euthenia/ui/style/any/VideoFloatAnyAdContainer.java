/*
 * Shows floating ads over video for image and GIF placements, both placed by a
 * VideoFloatAdLocation and converting on the NEW_THREAD scheduler. Images get a switching control
 * adapter. GIFs get an auto-finish adapter whose refresh step does nothing. A video placement is
 * not registered and makes onPureAdFetched throw. Closing through close is refused.
 */
package com.dalsaria.euthenia.ui.style.any;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.expection.EutheniaException;
import com.dalsaria.euthenia.provider.bll.interactor.fetch.IAdFetchInteractor;
import com.dalsaria.euthenia.provider.bll.strategy.target.AutoFinishTargetControlAdapter;
import com.dalsaria.euthenia.provider.bll.vm.AdVM;
import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import com.dalsaria.euthenia.ui.location.VideoFloatAdLocation;
import com.dalsaria.euthenia.ui.options.BuildOptions;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdConverter;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdTarget;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdVM;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdView;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageSwitchAdTargetAdapter;
import com.dalsaria.euthenia.util.usage.Func0R;
import com.dalsaria.euthenia.util.usage.Lazy;

/**
 * Description : 支持浮层广告
 */
public class VideoFloatAnyAdContainer extends AnyAdContainer {

    public VideoFloatAnyAdContainer(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull IAdFetchInteractor adFetchInteractor) {
        super(context, adPosition, adFetchInteractor);
        // Runs after the super constructor finishes, so both types are registered before any fetch
        // is handled.
        initializeSupportedAdType();
    }

    private void initializeSupportedAdType() {
        //Image
        this.addSupportedAdType(AdType.IMAGE.getCode(), new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
            @Override
            public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                ImageAdTarget target = new ImageAdTarget();
                // The switch adapter goes on image targets only; GIF targets get the auto-finish
                // adapter below.
                target.setTargetControlAdapter(new ImageSwitchAdTargetAdapter());
                return new BuildOptions<>(new VideoFloatAdLocation<>(), new ImageAdConverter(AdSchedulers.NEW_THREAD), target);
            }
        }));
        //GIF
        this.addSupportedAdType(AdType.IMAGE_GIF.getCode(), new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
            @Override
            public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                GifImageAdTarget target = new GifImageAdTarget();
                // onRefreshBindView is overridden with an empty body, so a refresh leaves the GIF
                // view as it was bound.
                target.setTargetControlAdapter(new AutoFinishTargetControlAdapter<GifImageAdView, GifImageAdVM>() {
                    @Override
                    public void onRefreshBindView(GifImageAdView targetView, GifImageAdVM targetVM) throws Throwable {

                    }
                });
                // Uses the same location as the image entry, so both types appear in the same
                // floating spot.
                return new BuildOptions<>(new VideoFloatAdLocation<>(), new GifImageAdConverter(AdSchedulers.NEW_THREAD), target);
            }
        }));
    }

    /**
     * Always throws, so this container can't be closed through this method.
     */
    @Override
    public void close() {
        throw new EutheniaException("VideoFloatAd 不支持此方法");
    }

}
