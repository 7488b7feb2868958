/*
 * View model holding the play-option presenter. `presenter` stays null until `attachView` wraps
 * the given view in a new `PlayOptionPresenter`, and every later call replaces it.
 */
package com.dalsaria.dbmusic.model.set.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.dalsaria.dbmusic.model.set.ui.PlayOptionContract;
import com.dalsaria.dbmusic.model.set.ui.PlayOptionPresenter;

public class PlayOptionVm extends AndroidViewModel {

    public PlayOptionContract.PlayOptionPresenter2 presenter;

    public PlayOptionVm(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns null if `attachView` has not been called yet.
     */
    public PlayOptionContract.PlayOptionPresenter2 getPresenter() {
        return presenter;
    }

    public void attachView(PlayOptionContract.IView iView) {
        presenter = new PlayOptionPresenter(iView);
    }
}
