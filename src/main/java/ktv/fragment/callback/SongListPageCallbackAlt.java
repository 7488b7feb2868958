/*
 * Declares the same six methods as SongListPageCallback, but as a distinct type, so implementing
 * one does not satisfy the other.
 */
package ktv.fragment.callback;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

import app.report3.JumpConfig2;

public interface SongListPageCallbackAlt {

    BaseFragment requestBaseFragment();
    boolean requestFindFocus();

    void loadNewData();

    void addStatisticalExposure();

    JumpConfig2 getNavStatisticsType();

    /**
     * 播放全部
     */
    void playAllSong();
}
