/*
 * Shows exit-screen ads for two ad types. Image placements are built with an image converter and
 * an exit target, and app placements with an app converter and an app target. Both use an
 * ExitAdLocation and convert on the NEW_THREAD scheduler. The options for a type are built only
 * when a fetched placement of that type calls for them. Attaching to a caller-supplied parent view
 * is refused.
 */
package com.dalsaria.euthenia.ui.style.any;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.expection.EutheniaException;
import com.dalsaria.euthenia.provider.bll.interactor.fetch.IAdFetchInteractor;
import com.dalsaria.euthenia.provider.bll.vm.AdVM;
import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.model.AdType;
import com.dalsaria.euthenia.ui.location.ExitAdLocation;
import com.dalsaria.euthenia.ui.options.BuildOptions;
import com.dalsaria.euthenia.ui.style.exit.ExitAdTarget;
import com.dalsaria.euthenia.ui.style.exit.ExitAppAdConverter;
import com.dalsaria.euthenia.ui.style.exit.ExitAppAdTarget;
import com.dalsaria.euthenia.ui.style.image.ImageAdConverter;
import com.dalsaria.euthenia.util.usage.Func0R;
import com.dalsaria.euthenia.util.usage.Lazy;

public class ExitAdContainer extends AnyAdContainer {

    public ExitAdContainer(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull IAdFetchInteractor adFetchInteractor) {
        super(context, adPosition, adFetchInteractor);
        // Runs after the super constructor, so the permission check in AnyAdContainer happens
        // while no type is registered yet.
        initializeSupportedAdType();
    }

    private void initializeSupportedAdType() {
        //Image
        this.addSupportedAdType(AdType.IMAGE.getCode(), new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
            @Override
            public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                ExitAdTarget target = new ExitAdTarget();
                return new BuildOptions<>(new ExitAdLocation<>(), new ImageAdConverter(AdSchedulers.NEW_THREAD), target);
            }
        }));

        // App placements get their own converter and target but share the same exit location as
        // images.
        this.addSupportedAdType(AdType.APP.getCode(), new Lazy<>(new Func0R<BuildOptions<View, ?, AdVM<AdPlacement>, ?>>() {
            @Override
            public BuildOptions<View, ?, AdVM<AdPlacement>, ?> call() {
                ExitAppAdTarget target = new ExitAppAdTarget();
                return new BuildOptions<>(new ExitAdLocation<>(), new ExitAppAdConverter(AdSchedulers.NEW_THREAD), target);
            }
        }));
    }

    /**
     * Always throws, so this container can't be placed into a parent ViewGroup through this
     * method; the exit location decides placement instead.
     */
    @Override
    public void setParentView(ViewGroup parenView) {
        throw new EutheniaException("Splash 不支持此方法");
    }

}
