/*
 * Declares the contract between a play-option view and its presenter. The presenter loads option
 * view models for a type code through a callback, records the selection, the enabled flag and the
 * play mode, and collects disposables.
 */
package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionBaseVm;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import java.util.List;

import callback2.Consumer;

public interface PlayOptionContract {
    interface IView extends Viewer {
    }

    interface PlayOptionPresenter2 {

        void selectPlayOption(int optionIndex);

        void loadPlayOptions(int implemTypeCode, Consumer<List<SetPlayOptionBaseVm>> callback);

        void setSelectedIndex(int selectedIndex);

        void setOptionEnabled(boolean enableExternalPlayer);

        void release();

        void setPlayMode(int playMode);

        /**
         * Takes a subscription for the presenter to hold and returns a boolean result.
         */
        boolean add(@NonNull Disposable d);
    }

}
