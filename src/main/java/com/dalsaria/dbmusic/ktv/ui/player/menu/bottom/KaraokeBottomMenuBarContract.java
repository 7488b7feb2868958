/*
 * Declares the karaoke bottom menu bar's two sides on top of the base contract. The view interface
 * adds refreshing of the accompaniment/original mode and of the score display, and the listener
 * interface adds seven click callbacks.
 */
package com.dalsaria.dbmusic.ktv.ui.player.menu.bottom;

import com.dalsaria.dbmusic.business.menu.bottom.BaseBottomMenuBarContract;

public class KaraokeBottomMenuBarContract {

    public interface IKaraokeBottomMenuBarView extends BaseBottomMenuBarContract.IBaseBottomMenuBarView {

        /**
         * 更新伴唱与原唱状态
         */
        void updateAccompanimentModeStatus();

        /**
         * 更新卡拉OK评分状态
         */
        void updateKaraokeScoreStatus(int showType);
    }

    public interface KaraokeBottomMenuBarListener extends BaseBottomMenuBarContract.BottomMenuBarActions {

        void onSingerClick();

        void onScoreClick();

        void onRecordClick();

        void onAccompanimentClick();

        void onOriginalClick();

        void onVolumeClick();

        void onMoreClick();
    }
}
