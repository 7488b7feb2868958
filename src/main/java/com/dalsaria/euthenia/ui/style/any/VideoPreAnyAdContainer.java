/*
 * Registers three ad types for the video pre ad container: static image, GIF and video. Each type
 * is keyed by its AdType code and gets a factory that builds BuildOptions from a
 * VideoPreAdLocation, a converter on AdSchedulers.NEW_THREAD, and a target. The target's control
 * adapter is what mainly differs between the types. The constructor passes its arguments to
 * AnyAdContainer and then registers the types, so every instance supports all three as soon as
 * construction returns.
 */
package com.dalsaria.euthenia.ui.style.any;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.target.BaseAdTarget;
import com.dalsaria.euthenia.provider.bll.interactor.fetch.IAdFetchInteractor;
import com.dalsaria.euthenia.provider.bll.strategy.target.DefaultAutoFinishTargetControlAdapter;
import com.dalsaria.euthenia.provider.bll.strategy.target.VideoFinishTargetControlAdapter;
import com.dalsaria.euthenia.provider.bll.vm.AdVM;
import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import com.dalsaria.euthenia.ui.location.VideoPreAdLocation;
import com.dalsaria.euthenia.ui.options.BuildOptions;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdConverter;
import com.dalsaria.euthenia.ui.style.gifimage.GifImageAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.ui.style.image.ImageAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageSwitchAdTargetAdapter;
import com.dalsaria.euthenia.ui.style.video.VideoAdConverter;
import com.dalsaria.euthenia.ui.style.video.VideoAdTarget;
import com.dalsaria.euthenia.util.usage.Func0R;
import com.dalsaria.euthenia.util.usage.Lazy;

/**
 * 视频 pre 类广告
 *
 */
public class VideoPreAnyAdContainer extends AnyAdContainer {

    public VideoPreAnyAdContainer(@NonNull Context context,
                                  @NonNull AdPosition position,
                                  @NonNull IAdFetchInteractor fetchInteractor) {
        super(context, position, fetchInteractor);
        // Registration happens inside the constructor, so no caller has to add the supported types
        // separately.
        initializeSupportedAdType();
    }


    /**
     * None of the targets, converters or locations is created here. Each one is built inside a
     * Func0R.call() that is wrapped in Lazy and passed to addSupportedAdType, so construction
     * waits until the options are requested.
     */
    private void initializeSupportedAdType() {
        //IMAGE 图片广告
        addSupportedAdType(AdType.IMAGE.getCode(),
                new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
                    @Override
                    public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                        BaseAdTarget adTarget = new ImageAdTarget();
                        // Image ads use ImageSwitchAdTargetAdapter, while GIF ads use
                        // DefaultAutoFinishTargetControlAdapter and video ads use
                        // VideoFinishTargetControlAdapter. The adapter is therefore the per-type
                        // choice of how the target is controlled.
                        adTarget.setTargetControlAdapter(new ImageSwitchAdTargetAdapter<>());
                        // All three types build their own fresh VideoPreAdLocation, so the only
                        // differences between them are the converter and the target.
                        return new BuildOptions<>(new VideoPreAdLocation<>(),
                                new ImageAdConverter(AdSchedulers.NEW_THREAD),
                                adTarget
                        );
                    }
                }));

        //IMAGE_GIF GIF广告
        addSupportedAdType(AdType.IMAGE_GIF.getCode(),
                new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
                    @Override
                    public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                        BaseAdTarget adTarget = new GifImageAdTarget();
                        // GIF ads get the auto-finish adapter rather than the image-switch adapter
                        // used for static images.
                        adTarget.setTargetControlAdapter(new DefaultAutoFinishTargetControlAdapter<>());
                        return new BuildOptions<>(new VideoPreAdLocation<>(),
                                new GifImageAdConverter(AdSchedulers.NEW_THREAD),
                                adTarget
                        );
                    }
                }));

        //广告 VIDEO
        addSupportedAdType(AdType.VIDEO.getCode(),
                new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
                    @Override
                    public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                        BaseAdTarget adTarget = new VideoAdTarget();
                        // Video ads get VideoFinishTargetControlAdapter, so finishing is tied to
                        // the video rather than to the adapters used for images.
                        adTarget.setTargetControlAdapter(new VideoFinishTargetControlAdapter<>());
                        // The video converter uses AdSchedulers.NEW_THREAD, the same as the image
                        // and GIF converters.
                        return new BuildOptions<>(new VideoPreAdLocation<>(),
                                new VideoAdConverter(AdSchedulers.NEW_THREAD),
                                adTarget
                        );
                    }
                }));
    }
}
