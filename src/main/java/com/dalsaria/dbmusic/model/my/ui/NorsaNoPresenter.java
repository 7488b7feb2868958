package com.dalsaria.dbmusic.model.my.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;

/**
 * Presenter of the "my playlists" page; it only ties the page's lifecycle to BasePresenter.
 */
public class NorsaNoPresenter extends BasePresenter<NorsaNoContract.IView> implements NorsaNoContract.Presenter {

    public NorsaNoPresenter(NorsaNoContract.IView view) {
        super(view);
    }
}
