/*
 * Presenter for the karaoke bottom menu bar: it hands its view to the base presenter and
 * implements the karaoke listener, with the menu show and hide hooks and all seven click callbacks
 * taking no action.
 */
package com.dalsaria.dbmusic.ktv.ui.player.menu.bottom;

import com.dalsaria.dbmusic.business.menu.bottom.BaseBottomMenuBarPresenter;

public class KaraokeBottomMenuBarPresenter<T extends KaraokeBottomMenuBarContract.IKaraokeBottomMenuBarView> extends BaseBottomMenuBarPresenter implements KaraokeBottomMenuBarContract.KaraokeBottomMenuBarListener {

    /**
     * The view argument is typed as the karaoke view interface rather than T, so any
     * implementation of that interface is accepted.
     */
    public KaraokeBottomMenuBarPresenter(KaraokeBottomMenuBarContract.IKaraokeBottomMenuBarView bottomMenuBarView) {
        super(bottomMenuBarView);
    }

    @Override
    public void onBottomMenuShow() {
    }

    @Override
    public void onBottomMenuHide() {
    }

    @Override
    public void onSingerClick() {

    }

    @Override
    public void onScoreClick() {

    }

    @Override
    public void onRecordClick() {

    }

    @Override
    public void onAccompanimentClick() {

    }

    @Override
    public void onOriginalClick() {

    }

    @Override
    public void onVolumeClick() {

    }

    @Override
    public void onMoreClick() {

    }


}
