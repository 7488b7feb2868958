/*
 * Registers image, GIF and video component sets, each using StretchLayout and DEFAULT_SCHEDULER.
 * Image ads get a SplashCaldeTor with a SplashAdSwitcher. GIF ads get a GifCaldeTor with an
 * AdVisibilityPresenter. Video ads get a VideoCaldeTor with an AdVisibilityPresenter typed for
 * VideoAdView and VideoAdData. setParentView and close are both overridden to throw AdException,
 * so neither is usable on this view.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ad.builder.BuilderHolder;
import ad.builder.BuilderSupplier;
import ad.components.AdComponents;
import ad.layout.StretchLayout;
import ad.listener.AdEventListener;
import ads.AdController;
import ads.video.VideoAdConverter;
import ads.video.VideoCaldeTor;
import app.ad.gif.GifAdConverter;
import app.ad.gif.GifCaldeTor;
import app.ad.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import app.ads.error.AdException;
import app.ads.holder.AdHolder;
import app.caldetor.AdVisibilityPresenter;
import app.executor.AsyncExecutor;
import app.ui.video.VideoAdData;
import app.ui.video.VideoAdView;
import splash.ImageAdConverter;
import splash.SplashCaldeTor;
import splash.SplashAdSwitcher;

public class SplashAdView extends BaseAdView {
    public SplashAdView(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdController adController) {
        super(context, adPosition, adController);
        // Runs after the BaseAdView constructor, so the permission check there finishes before any
        // builder is registered.
        initBuilders();
    }

    public final void initBuilders() {
        // 图片
        putBuilder(AdType.IMAGE.getCode(),
                new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                            AdEventListener splashCaldeTor = new SplashCaldeTor();
                            // The switcher is attached before the components are returned, so it
                            // is present on the first bind.
                            splashCaldeTor.addPresenter(new SplashAdSwitcher<>());
                            return new AdComponents<>(
                                    new StretchLayout<>(),
                                    new ImageAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                                    splashCaldeTor);
                        }
                )
        );
        // GIF
        putBuilder(AdType.IMAGE_GIF.getCode(),
                new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                            AdEventListener gifCaldeTor = new GifCaldeTor();
                            // The GIF listener gets a visibility presenter rather than the
                            // switcher used for images.
                            gifCaldeTor.addPresenter(new AdVisibilityPresenter<>());
                            return new AdComponents<>(
                                    new StretchLayout<>(),
                                    new GifAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                                    gifCaldeTor);
                        }
                )
        );
        // 视频
        putBuilder(AdType.VIDEO.getCode(), new BuilderHolder<>(
                (BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                    AdEventListener videoCaldeTor = new VideoCaldeTor();
                    // An empty anonymous subclass that fixes the type arguments to VideoAdView and
                    // VideoAdData. It overrides nothing, so it behaves as a plain
                    // AdVisibilityPresenter.
                    videoCaldeTor.addPresenter(new AdVisibilityPresenter<VideoAdView, VideoAdData>() {
                    });
                    // The video set keeps the same StretchLayout as the other two types and
                    // changes only the converter and the listener.
                    return new AdComponents<>(new StretchLayout<>(),
                            new VideoAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                            videoCaldeTor);
                }
        ));
    }

    @Override
    public void setParentView(ViewGroup parentView) {
        // Always throws, so this view can't be given a parent through this method.
        throw new AdException("Splash 不支持此方法");
    }

    @Override
    public void close() {
        // Always throws, so callers can't close this view through close().
        throw new AdException("Splash 不支持此方法");
    }
}
