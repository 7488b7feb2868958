/*
 * Declares a song list page that exposes its BaseFragment, takes focus, loads new data, counts
 * exposure, reports a JumpConfig2 for statistics and plays all songs.
 */
package ktv.fragment.callback;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

import app.report3.JumpConfig2;

public interface SongListPageCallback {

    /**
     * 获取fragment
     *
     * @return 返回BaseFragment
     */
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
