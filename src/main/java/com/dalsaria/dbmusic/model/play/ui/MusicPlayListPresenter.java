package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;

/**
 * Holds the view through BasePresenter and adds no behaviour of its own.
 */
public class MusicPlayListPresenter extends BasePresenter<MusicPlayListContract.IView> implements MusicPlayListContract.MusicPlayListPresenterContract {

    public MusicPlayListPresenter(MusicPlayListContract.IView proxyView) {
        super(proxyView);
    }
}
