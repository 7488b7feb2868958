package playlist;

import android.content.Context;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import ktv.fragment.callback.FragmentPage;

/**
 * Singer pages: the singer home tab and the page of one singer.
 */
public interface PlaylistService {

    FragmentPage createFragment();

    void openSinger(Context context, SingerBean singerBean);

    /**
     * @param from the source type, passed on to the singer page as "from"
     */
    void openSinger(Context context, String singerId, String from);
}
