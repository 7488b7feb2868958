/*
 * Registers one image component set: ExpandLayout, ImageAdConverter on DEFAULT_SCHEDULER, and a
 * DownloadCaldeTor that takes the button colour given to the constructor. Every other type code
 * makes onBindAd throw AdException.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ad.builder.BuilderHolder;
import ad.builder.BuilderSupplier;
import ad.components.AdComponents;
import ad.layout.ExpandLayout;
import ads.AdController;
import app.ad.DownloadCaldeTor;
import app.ad.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import app.ads.holder.AdHolder;
import app.executor.AsyncExecutor;
import splash.ImageAdConverter;

public class SingleImageAdView extends BaseAdView {
    /**
     * buttonColor is an int passed straight through. This class does not check or convert it.
     */
    public SingleImageAdView(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdController adController,int buttonColor) {
        super(context, adPosition, adController);
        // The colour is captured by the supplier lambda, so every build made later uses the value
        // from this constructor.
        initBuilders(buttonColor);
    }

    public final void initBuilders(int buttonColor) {
        // 图片
        putBuilder(AdType.IMAGE.getCode(),
                new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                            DownloadCaldeTor downloadCaldeTor = new DownloadCaldeTor();
                            // The colour is set on each new DownloadCaldeTor before the components
                            // are returned.
                            downloadCaldeTor.setButtonColor(buttonColor);
                            return new AdComponents<>(
                                    new ExpandLayout<>(),
                                    new ImageAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                                    downloadCaldeTor);
                        }
                )
        );

    }
}
