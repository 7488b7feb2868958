/*
 * Declares a history page that exposes its BaseFragment, takes focus, deletes history and counts
 * exposure, and offers two separate play-all entry points.
 */
package ktv.fragment.callback;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface HistoryPageCallback {
    /**
     *  获取fragment
     * @return 返回BaseFragment
     */
    BaseFragment requestBaseFragment();

    boolean requestFindFocus();

    void deleteHistory();

    void requestPlayAllSong();

    /**
     *  播放全部
     */
    void playAllSong();

    void addStatisticalExposure();
}
