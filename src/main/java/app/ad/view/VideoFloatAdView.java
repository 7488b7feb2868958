/*
 * Registers image and GIF component sets, both using AdContainerLayout and DEFAULT_SCHEDULER.
 * Image ads get a SplashCaldeTor with a SplashAdSwitcher. GIF ads get a GifCaldeTor with an
 * anonymous CountdownPresenter whose bind does nothing. Video and every other code find no holder,
 * so onBindAd throws AdException. close() is overridden to always throw.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ad.builder.BuilderHolder;
import ad.builder.BuilderSupplier;
import ad.components.AdComponents;
import ad.layout.AdContainerLayout;
import ad.listener.AdEventListener;
import ads.AdController;
import app.ad.gif.GifAdConverter;
import app.ad.gif.GifCaldeTor;
import app.ad.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import app.ads.error.AdException;
import app.ads.holder.AdHolder;
import app.caldetor.CountdownPresenter;
import app.executor.AsyncExecutor;
import app.ui.gif.GifAdData;
import ads.sdk.core.view.widget.gif.GifAdView;
import splash.ImageAdConverter;
import splash.SplashCaldeTor;
import splash.SplashAdSwitcher;

public class VideoFloatAdView extends BaseAdView {
    public VideoFloatAdView(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdController adController) {
        super(context, adPosition, adController);
        initBuilders();
    }

    public final void initBuilders() {
        // 图片
        putBuilder(AdType.IMAGE.getCode(),
                new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                            AdEventListener splashCaldeTor = new SplashCaldeTor();
                            // The switcher is attached inside the supplier, so each image build
                            // gets its own listener and switcher.
                            splashCaldeTor.addPresenter(new SplashAdSwitcher<>());
                            return new AdComponents<>(
                                    new AdContainerLayout<>(),
                                    new ImageAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                                    splashCaldeTor);
                        }
                )
        );

        // GIF
        putBuilder(AdType.IMAGE_GIF.getCode(),
                new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                            AdEventListener gifCaldeTor = new GifCaldeTor();
                            // The anonymous subclass fixes the types to GifAdView and GifAdData
                            // and overrides bind with an empty body. Binding through this
                            // presenter therefore does no work, while its other inherited methods
                            // stay as they are.
                            gifCaldeTor.addPresenter(new CountdownPresenter<GifAdView, GifAdData>() {
                                @Override
                                public void bind(GifAdView view, GifAdData data) throws Throwable {
                                }
                            });
                            // The GIF set shares AdContainerLayout with the image set and differs
                            // only in its converter and its listener.
                            return new AdComponents<>(
                                    new AdContainerLayout<>(),
                                    new GifAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                                    gifCaldeTor);
                        }
                )
        );

    }

    @Override
    public void close() {
        // Always throws, so this view can't be closed through close().
        throw new AdException("VideoFloatAd 不支持此方法");
    }
}
