/*
 * An abstract ad container that picks, for each placement, which set of ad components to bind,
 * keyed by an integer ad type. Subclasses register component suppliers with putBuilder, usually
 * from their constructors, and implement getAdType. onBindAd runs the superclass bind, asks
 * getAdType for the placement's type, looks up the holder in the builders map, and hands the built
 * components to bindProvider. The constructor gives the superclass placeholder components whose
 * methods do nothing and return null or false. A type with no registered holder raises
 * AdException, with the manager's version in the message.
 */
package app.ad.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ad.builder.BuilderHolder;
import ad.components.AdComponents;
import ad.components.AdComponentsConfig;
import ad.container.BaseAdContainer;
import ad.layout.LayoutStrategy;
import ad.listener.AdEventListener;
import ad.loader.AdLoader;
import ads.AdController;
import app.ad.model.AdPlacement;
import app.ads.error.AdException;
import app.ads.holder.AdHolder;
import app.executor.AsyncExecutor;

public abstract class AbstractAdView<M extends AdHolder<AdPlacement>> extends BaseAdContainer<View, M> {

    public AbstractAdView(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdController adController) {
        // The placeholder config has a layout that does nothing, a loader on LOADER_SCHEDULER
        // whose loadAds returns null, and a listener whose createView returns null and whose
        // bindAd returns false.
        super(context, adPosition, adController, new AdComponentsConfig<>(
                new LayoutStrategy<View>() {
                    @Override
                    public void apply(View adView, AdHolder adInfo) {

                    }
                },
                new AdLoader<M>(AsyncExecutor.LOADER_SCHEDULER) {
                    @Override
                    public void releaseAds(M maHolder) {

                    }

                    @Override
                    public M loadAds(AdPlacement adPlacement) throws Throwable {
                        return null;
                    }
                },
                new AdEventListener<View, M>() {
                    @Override
                    public boolean bindAd(View adView, M adInfoHolder) throws Throwable {
                        return false;
                    }

                    @Override
                    @Nullable
                    public View createView(@NonNull Context cxt) {
                        return null;
                    }

                    @Override
                    public void release(View adView) throws Throwable {

                    }
                }));
    }

    @Override
    public void onBindAd(@NonNull AdPlacement adPlacement) throws Throwable {
        super.onBindAd(adPlacement);
        // The type is read only after super.onBindAd, so the superclass bind has already run when
        // an unsupported type throws below.
        int adType = getAdType(adPlacement);
        BuilderHolder<AdComponents<View, ?, M, ?>> builderHolder =
                builders == null ? null : builders.get(adType);
        if (builderHolder == null) {
            throw new AdException("This version("
                    + DalsariaAdManager.getInstance().getVersion() + ") " +
                    "does not support " + adType + " type.");
        }
        bindProvider(builderHolder.get());
    }

    /**
     * Maps ad type codes to component holders. It is created lazily and is public, so code outside
     * the class can also read or replace entries.
     */
    public SparseArray<BuilderHolder<AdComponents<View, ?, M, ?>>> builders;

    /**
     * Creates the map on first use. A second call with the same type replaces the earlier holder,
     * because SparseArray.put overwrites. Returns this so calls can be chained.
     */
    public AbstractAdView<M> putBuilder(
            int adType, BuilderHolder<AdComponents<View, ?, M, ?>> builderHolder) {
        if (builders == null) {
            builders = new SparseArray<>();
        }

        builders.put(adType, builderHolder);
        return this;
    }

    /**
     * The value returned here is the key looked up in builders, so it must match a code passed to
     * putBuilder.
     */
    public abstract int getAdType(@NonNull AdPlacement adPlacement);
}
