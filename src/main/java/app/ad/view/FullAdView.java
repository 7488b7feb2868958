/*
 * Registers three full-screen component sets, each using FullLayout and DEFAULT_SCHEDULER. Image
 * ads use ImageAdConverter with a SplashCaldeTor that carries a SplashAdSwitcher. GIF ads use
 * GifAdConverter with a GifCaldeTor that carries an AdVisibilityPresenter. Video ads use
 * VideoAdConverter with a VideoCaldeTor that carries a VideoPresenter. Any other type code ends in
 * an AdException from onBindAd.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ad.builder.BuilderHolder;
import ad.builder.BuilderSupplier;
import ad.components.AdComponents;
import ad.layout.FullLayout;
import ad.listener.AdEventListener;
import ads.AdController;
import ads.video.VideoAdConverter;
import ads.video.VideoCaldeTor;
import app.ad.gif.GifAdConverter;
import app.ad.gif.GifCaldeTor;
import app.ad.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import app.ads.holder.AdHolder;
import app.caldetor.AdVisibilityPresenter;
import app.caldetor.VideoPresenter;
import app.executor.AsyncExecutor;
import splash.ImageAdConverter;
import splash.SplashCaldeTor;
import splash.SplashAdSwitcher;

public class FullAdView extends BaseAdView {
    public FullAdView(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdController adController) {
        super(context, adPosition, adController);
        // Called after the superclass constructor, so the three types are in the map before any
        // bind can look them up.
        initBuilders();
    }

    public final void initBuilders() {
        putBuilder(AdType.IMAGE.getCode(),
                new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                            // The listener is held as a raw AdEventListener, so addPresenter is
                            // called through that interface without checked type arguments.
                            AdEventListener splashCaldeTor = new SplashCaldeTor();
                            // The presenter is attached before the components are returned, so it
                            // is already in place whenever these components are bound.
                            splashCaldeTor.addPresenter(new SplashAdSwitcher<>());
                            return new AdComponents<>(
                                    new FullLayout<>(),
                                    new ImageAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                                    splashCaldeTor);
                        }
                )
        );

        // The GIF entry differs from the image entry only in its converter, its listener and its
        // presenter; the layout stays FullLayout.
        putBuilder(AdType.IMAGE_GIF.getCode(),
                new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                            AdEventListener gifCaldeTor = new GifCaldeTor();
                            gifCaldeTor.addPresenter(new AdVisibilityPresenter<>());
                            return new AdComponents<>(
                                    new FullLayout<>(),
                                    new GifAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                                    gifCaldeTor);
                        }
                )
        );

        putBuilder(AdType.VIDEO.getCode(), new BuilderHolder<>(
                (BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                    // A new listener and presenter are made on each supplier call, so no two
                    // builds share the same VideoCaldeTor.
                    AdEventListener videoCaldeTor = new VideoCaldeTor();
                    videoCaldeTor.addPresenter(new VideoPresenter<>());
                    return new AdComponents<>(new FullLayout<>(),
                            new VideoAdConverter(AsyncExecutor.DEFAULT_SCHEDULER), videoCaldeTor);
                }
        ));
    }
}
