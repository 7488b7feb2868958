/*
 * Presenter for the live bottom menu bar. It inherits all its behaviour from
 * MvBottomMenuBarPresenter, and its constructor accepts only a live view.
 */
package com.dalsaria.dbmusic.common.widget.menu.bottom.contract;

public class LiveBottomMenuBarPresenter<T extends LiveBottomMenuBarContract.ILiveBottomMenuBarView>
        extends MvBottomMenuBarPresenter
        implements LiveBottomMenuBarContract.LiveBottomMenuBarActions {

    public LiveBottomMenuBarPresenter(LiveBottomMenuBarContract.ILiveBottomMenuBarView iLiveBottomMenuBarView) {
        super(iLiveBottomMenuBarView);
    }

}
