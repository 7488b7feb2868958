/*
 * Pairs the listen-to view, which can show the listen tip, with a presenter that requests it,
 * holds disposables and has a release hook.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

public interface ListenToContract {

    interface IView extends Viewer {
        void onRequestShowListenTip();
    }

    interface Presenter {
        void requestListenTip();

        boolean add(@NonNull Disposable d);

        void release();
    }
}
