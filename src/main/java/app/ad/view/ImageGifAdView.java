/*
 * Registers image and GIF component sets, both using CenterLayout and DEFAULT_SCHEDULER. Unlike
 * the other views, neither listener gets a presenter. A video placement, or any other code, finds
 * no holder, so onBindAd throws AdException.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ad.builder.BuilderHolder;
import ad.builder.BuilderSupplier;
import ad.components.AdComponents;
import ad.layout.CenterLayout;
import ads.AdController;
import app.ad.gif.GifAdConverter;
import app.ad.gif.GifCaldeTor;
import app.ad.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import app.ads.holder.AdHolder;
import app.executor.AsyncExecutor;
import splash.ImageAdConverter;
import splash.SplashCaldeTor;

public class ImageGifAdView extends BaseAdView {
    public ImageGifAdView(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdController adController) {
        super(context, adPosition, adController);
        initBuilders();
    }

    public final void initBuilders() {
        // 图片
        putBuilder(AdType.IMAGE.getCode(),
                new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                            // Held as the concrete SplashCaldeTor, with no addPresenter call, so
                            // the listener is used exactly as constructed.
                            SplashCaldeTor splashCaldeTor = new SplashCaldeTor();
                            return new AdComponents<>(
                                    new CenterLayout<>(),
                                    new ImageAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                                    splashCaldeTor);
                        }
                )
        );
        // GIF
        putBuilder(AdType.IMAGE_GIF.getCode(),
                new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                            // Like the image entry, the GifCaldeTor gets no presenter. Only the
                            // converter and the listener change.
                            GifCaldeTor gifCaldeTor = new GifCaldeTor();
                            return new AdComponents<>(
                                    new CenterLayout<>(),
                                    new GifAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                                    gifCaldeTor);
                        }
                )
        );
    }
}
