/*
 * Adds a not-like action to the music bottom menu contract, together with a view method that shows
 * the not-like state.
 */
package com.dalsaria.dbmusic.common.widget.menu.bottom.contract;

public interface SymeNoBottomMenuBarContract {


    interface SymeNoBottomMenuBarActions extends MusicBottomMenuBarContract.MusicBottomMenuBarActions {

        void onNotLike();

    }


    interface ISymeNoBottomMenuBarView extends MusicBottomMenuBarContract.IMusicBottomMenuBarView {

        /**
         * 不喜欢
         */
        void updateNotLikeStatus();

    }
}
