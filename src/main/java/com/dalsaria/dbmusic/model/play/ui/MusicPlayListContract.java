package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;

public interface MusicPlayListContract {

    /**
     * Page view contract, adding nothing to LoadViewer's loading-state methods.
     */
    interface IView extends LoadViewer {

    }

    /**
     * A page whose cover collects the list and clears it: MusicPlayListPresenter reports the
     * outcome of requestCollect and requestDeleteAll here.
     */
    interface CollectView extends IView {
        /**
         * collectState is the list's new state: 1 collected, 0 not.
         */
        void onRequestCollectSuccess(int collectState);

        void onRequestDeleteAllSuccess();
    }

    /**
     * Declares no presenter operations yet; MusicPlayListPresenter implements it.
     */
    interface MusicPlayListPresenterContract {

    }

}
