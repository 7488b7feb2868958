/*
 * Shows splash ads for image, GIF and video placements. Each type gets its own converter and
 * target, all placed by a SplashAdLocation and converting on the NEW_THREAD scheduler. Images use
 * a switching control adapter, while GIF and video use an auto-finish adapter. A type's options
 * are built only when a placement of that type is fetched. Closing the container and attaching it
 * to a parent view are both refused.
 */
package com.dalsaria.euthenia.ui.style.any;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.expection.EutheniaException;
import com.dalsaria.euthenia.provider.bll.interactor.fetch.IAdFetchInteractor;
import com.dalsaria.euthenia.provider.bll.strategy.target.DefaultAutoFinishTargetControlAdapter;
import com.dalsaria.euthenia.provider.bll.vm.AdVM;
import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import com.dalsaria.euthenia.ui.location.SplashAdLocation;
import com.dalsaria.euthenia.ui.options.BuildOptions;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdConverter;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdTarget;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdVM;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdView;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageSwitchAdTargetAdapter;
import com.dalsaria.euthenia.ui.style.video.VideoAdConverter;
import com.dalsaria.euthenia.ui.style.video.VideoAdTarget;
import com.dalsaria.euthenia.ui.style.video.VideoAdVM;
import com.dalsaria.euthenia.ui.style.video.VideoAdView;
import com.dalsaria.euthenia.util.usage.Func0R;
import com.dalsaria.euthenia.util.usage.Lazy;

/**
 * Description : 支持开屏广告
 */
public class SplashAnyAdContainer extends AnyAdContainer {

    public SplashAnyAdContainer(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull IAdFetchInteractor adFetchInteractor) {
        super(context, adPosition, adFetchInteractor);
        // This is the only container here that registers video, so a VIDEO placement fails in
        // every other container.
        initializeSupportedAdType();
    }

    private void initializeSupportedAdType() {
        //图片
        this.addSupportedAdType(AdType.IMAGE.getCode(), new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
            @Override
            public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                ImageAdTarget target = new ImageAdTarget();
                // Image splashes get the switch adapter rather than the auto-finish adapter used
                // by the other two types below.
                target.setTargetControlAdapter(new ImageSwitchAdTargetAdapter());
                return new BuildOptions<>(new SplashAdLocation<>(), new ImageAdConverter(AdSchedulers.NEW_THREAD), target);
            }
        }));

        //GIF
        this.addSupportedAdType(AdType.IMAGE_GIF.getCode(), new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
            @Override
            public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                GifImageAdTarget target = new GifImageAdTarget();
                // The GIF adapter is typed to the GIF view and view model, so it fits the
                // GifImageAdTarget it is set on.
                target.setTargetControlAdapter(new DefaultAutoFinishTargetControlAdapter<GifImageAdView, GifImageAdVM>());
                return new BuildOptions<>(new SplashAdLocation<>(), new GifImageAdConverter(AdSchedulers.NEW_THREAD), target);
            }
        }));

        //Video
        this.addSupportedAdType(AdType.VIDEO.getCode(), new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
            @Override
            public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                VideoAdTarget target = new VideoAdTarget();
                // Unlike the GIF entry, this adapter is created as an empty anonymous subclass,
                // typed to the video view and view model.
                target.setTargetControlAdapter(new DefaultAutoFinishTargetControlAdapter<VideoAdView, VideoAdVM>() {});
                return new BuildOptions<>(new SplashAdLocation<>(), new VideoAdConverter(AdSchedulers.NEW_THREAD), target);
            }
        }));
    }

    /**
     * Always throws, so callers can't close a splash container through this method.
     */
    @Override
    public void close() {
        throw new EutheniaException("Splash 不支持此方法");
    }

    /**
     * Always throws, so a splash container can't be given a parent ViewGroup; placement comes from
     * SplashAdLocation.
     */
    @Override
    public void setParentView(ViewGroup parenView) {
        throw new EutheniaException("Splash 不支持此方法");
    }

}
