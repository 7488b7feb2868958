package com.dalsaria.dbmusic.business.ui.mvp;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * A presenter that lives as an AndroidViewModel: it is made by a ViewModelProvider from the
 * application alone and outlives configuration changes of its viewer.
 */
public class AndroidModelPresenter<V extends Viewer> extends AndroidViewModel {

    public AndroidModelPresenter(@NonNull Application application) {
        super(application);
    }
}
