/*
 * Extends the music bottom menu contract with MV actions for ready, stop and clarity reset, and
 * with view updates for the MV collect status and clarity.
 */
package com.dalsaria.dbmusic.common.widget.menu.bottom.contract;

public interface MvBottomMenuBarContract {

    interface MvBottomMenuBarActions extends MusicBottomMenuBarContract.MusicBottomMenuBarActions {

        void onMvReady();

        void onMvStop();

        void resetClarity();

    }


    interface IMvBottomMenuBarView extends MusicBottomMenuBarContract.IMusicBottomMenuBarView {

        /**
         * mv收藏状态更改
         */
        void updateMvCollectStatus();

        /**
         * 更新清晰度
         */
        void updateClarityStatus(int clarityType);

    }
}
