/*
 * Picks how to build an ad view at fetch time rather than at construction. Subclasses register one
 * lazily built BuildOptions per ad type code with addSupportedAdType. When a placement arrives,
 * onPureAdFetched reads its type through getAdType, looks up the matching options and passes them
 * to setBuildOptions. Registration must happen before a fetch completes, or the lookup throws.
 */
package com.dalsaria.euthenia.ui.style.any;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.target.BaseAdTarget;
import com.dalsaria.euthenia.provider.bll.expection.EutheniaException;
import com.dalsaria.euthenia.provider.bll.interactor.fetch.IAdFetchInteractor;
import com.dalsaria.euthenia.provider.bll.strategy.converter.BaseAdConverter;
import com.dalsaria.euthenia.provider.bll.vm.AdVM;
import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.ui.BaseAdContainer;
import com.dalsaria.euthenia.ui.location.IAdLocation;
import com.dalsaria.euthenia.ui.options.BuildOptions;
import com.dalsaria.euthenia.ui.options.BuildOptionsSimple;
import com.dalsaria.euthenia.util.usage.Lazy;

public abstract class BaseAnyAdContainer<M extends AdVM<AdPlacement>> extends BaseAdContainer<View, M> {

    /**
     * Keyed by ad type code and null until the first registration; registering the same code twice
     * keeps only the later entry.
     */
    public SparseArray<Lazy<BuildOptions<View, ?, M, ?>>> typeAdContainerMapper;

    public BaseAnyAdContainer(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull IAdFetchInteractor adFetchInteractor) {
        // These options do nothing: the location attaches nothing, the converter returns null and
        // the target creates no view and reports no bind. onPureAdFetched swaps in a real set for
        // each fetched placement.
        super(context, adPosition, adFetchInteractor, new BuildOptionsSimple<>(new IAdLocation<View>() {
            @Override
            public void attachToLocation(View view, AdVM adVM) {

            }
        }, new BaseAdConverter<M>(AdSchedulers.IMMEDIATE) {
            @Override
            public void onCleanInternal(M m) {

            }

            @Override
            public M convertOnScheduler(AdPlacement adPlacement) throws Throwable {
                return null;
            }
        }, new BaseAdTarget<View, M>() {
            @Nullable
            @Override
            public View onCreateView(@NonNull Context context) {
                return null;
            }

            @Override
            public boolean onBindView(View view, M m) throws Throwable {
                return false;
            }

            @Override
            public void onCleanTarget(View view) throws Throwable {

            }
        }));
    }

    /**
     * Returns this so that registrations can be chained.
     */
    public BaseAnyAdContainer<M> addSupportedAdType(int adType, Lazy<BuildOptions<View, ?, M, ?>> adConverterLazy) {
        // The map is created on first use, so a container that never registers any type keeps a
        // null map.
        if (typeAdContainerMapper == null) {
            typeAdContainerMapper = new SparseArray<>();
        }
        typeAdContainerMapper.put(adType, adConverterLazy);
        return this;
    }

    @Override
    public void onPureAdFetched(@NonNull AdPlacement adPlacement) throws Throwable {
        // The superclass handling runs first, so if it throws, no type lookup or options swap
        // takes place.
        super.onPureAdFetched(adPlacement);
        int adType = getAdType(adPlacement);
        // A null map and an unregistered code both lead to the same exception. For example, a
        // splash container gets a placement of type APP: it registered only IMAGE, IMAGE_GIF and
        // VIDEO, so get returns null.
        Lazy<BuildOptions<View, ?, M, ?>> mapper = this.typeAdContainerMapper == null ? null : this.typeAdContainerMapper.get(adType);
        if (mapper == null) {
            throw new EutheniaException("This version(" + DalsariaAdManager.getInstance().getVersion() + ") does not support " + adType + " type.");
        }
        // The lookup runs on every fetch, so one container can switch between option sets as
        // successive placements differ in type.
        setBuildOptions(mapper.get());
    }

    /**
     * Subclasses map the placement to the integer code used as the key in typeAdContainerMapper.
     */
    public abstract int getAdType(@NonNull AdPlacement adPlacement);

}
