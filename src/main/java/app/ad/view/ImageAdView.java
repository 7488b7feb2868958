/*
 * Registers a single component set, for the image type: FillLayout, ImageAdConverter on
 * DEFAULT_SCHEDULER, and a SplashCaldeTor with a SplashAdSwitcher attached. GIF, video and every
 * other code find no holder, so onBindAd throws AdException for them.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ad.builder.BuilderHolder;
import ad.builder.BuilderSupplier;
import ad.components.AdComponents;
import ad.layout.FillLayout;
import ad.listener.AdEventListener;
import ads.AdController;
import app.ad.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import app.ads.holder.AdHolder;
import app.executor.AsyncExecutor;
import splash.ImageAdConverter;
import splash.SplashCaldeTor;
import splash.SplashAdSwitcher;

public class ImageAdView extends BaseAdView {
    public ImageAdView(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdController adController) {
        super(context, adPosition, adController);
        initBuilders();
    }

    public final void initBuilders(){
        // This is the only call to putBuilder here, so builders ends up holding exactly one entry,
        // keyed by the image code.
        putBuilder(AdType.IMAGE.getCode(),
                new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                            // The switcher is added inside the supplier, so each build gets its
                            // own listener and presenter pair.
                            AdEventListener splashCaldeTor = new SplashCaldeTor();
                            splashCaldeTor.addPresenter(new SplashAdSwitcher<>());
                            return new AdComponents<>(
                                    new FillLayout<>(),
                                    new ImageAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                                    splashCaldeTor);
                        }
                )
        );
    }
}
