package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;

public interface MusicPlayListContract {

    /**
     * Page view contract, adding nothing to LoadViewer's loading-state methods.
     */
    interface IView extends LoadViewer {

    }

    /**
     * Declares no presenter operations yet; MusicPlayListPresenter implements it.
     */
    interface MusicPlayListPresenterContract {

    }

}
