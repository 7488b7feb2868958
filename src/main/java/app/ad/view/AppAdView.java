/*
 * Registers two component sets, both using ExpandLayout and DEFAULT_SCHEDULER. Image ads use
 * ImageAdConverter with an ImageCaldeTor; app ads use AdListLoader with an ExitCaldeTor. Any other
 * type code fails in onBindAd. setParentView is refused with an AdException.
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
import ad.layout.ExpandLayout;
import ads.AdController;
import app.ad.ExitCaldeTor;
import app.ad.AdListLoader;
import app.ad.ImageCaldeTor;
import app.ad.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import app.ads.error.AdException;
import app.ads.holder.AdHolder;
import app.executor.AsyncExecutor;
import splash.ImageAdConverter;

public class AppAdView extends BaseAdView {

    public AppAdView(@NonNull Context context,
                       @NonNull AdPosition adPosition,
                       @NonNull AdController adController) {
        super(context, adPosition, adController);
        // Registration runs only after the BaseAdView constructor returns, so builders is still
        // empty during that constructor's permission check.
        initBuilders();
    }

    /**
     * The method is final, so a subclass can't change the registration this constructor relies on.
     * Each lambda creates new components every time its supplier is invoked.
     */
    public final void initBuilders() {
        // 图片
        putBuilder(AdType.IMAGE.getCode(), new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                    ImageCaldeTor imageCaldeTor = new ImageCaldeTor();
                    return new AdComponents<>(
                            new ExpandLayout<>(),
                            new ImageAdConverter(AsyncExecutor.DEFAULT_SCHEDULER),
                            imageCaldeTor
                    );
                }
        ));
        // APP
        putBuilder(AdType.APP.getCode(), new BuilderHolder<>((BuilderSupplier<AdComponents<View, ?, AdHolder<AdPlacement>, ?>>) () -> {
                    // App ads load through AdListLoader instead of an image converter, and are
                    // shown by ExitCaldeTor.
                    ExitCaldeTor exitCaldeTor = new ExitCaldeTor();
                    return new AdComponents<>(
                            new ExpandLayout<>(),
                            new AdListLoader(AsyncExecutor.DEFAULT_SCHEDULER),
                            exitCaldeTor
                    );
                }
        ));
    }

    @Override
    public void setParentView(ViewGroup parentView) {
        // Always throws, so this view can't be given a parent through this method.
        throw new AdException("Splash 不支持此方法");
    }
}
