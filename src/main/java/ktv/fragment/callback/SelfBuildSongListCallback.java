/*
 * Declares a self-built song list page that exposes its BaseFragment, shows itself, sets animation
 * style and counts exposure, and receives key-down requests as well as the activity's raw key
 * events.
 */
package ktv.fragment.callback;

import android.view.KeyEvent;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface SelfBuildSongListCallback {
    /**
     * 获取fragment
     *
     * @return 返回BaseFragment
     */
    BaseFragment requestBaseFragment();

    boolean showSelfBuildSongList();

    void setAnimStyle(int anim);

    void addStatisticalExposure();

    boolean requestKeyDown();

    /**
     * 对应activity keyDown
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
