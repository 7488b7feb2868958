/*
 * Music bottom menu presenter for MV playback. The MV ready and stop hooks do nothing.
 */
package com.dalsaria.dbmusic.common.widget.menu.bottom.contract;

public class MvBottomMenuBarPresenter<T extends MvBottomMenuBarContract.IMvBottomMenuBarView>
        extends MusicBottomMenuBarPresenter
        implements MvBottomMenuBarContract.MvBottomMenuBarActions {


    public MvBottomMenuBarPresenter(MvBottomMenuBarContract.IMvBottomMenuBarView iMvBottomMenuBarView) {
        super(iMvBottomMenuBarView);
    }

    @Override
    public void onMvReady() {

    }

    @Override
    public void onMvStop() {

    }

    /**
     * The view is cast to the MV view so that it can be told to show clarity type 1.
     */
    @Override
    public void resetClarity() {
        ((MvBottomMenuBarContract.IMvBottomMenuBarView) getView()).updateClarityStatus(1);
    }
}
