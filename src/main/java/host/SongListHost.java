package host;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

/**
 * A song-list page inside a tabbed host.
 */
public interface SongListHost {
    BaseFragment requestBaseFragment();

    boolean requestFindFocus();

    void deleteHistory();

    void playAllSong();

    void addStatisticalExposure();
}
