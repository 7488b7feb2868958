package audition;

import android.app.Activity;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.utils.ActivityUtils;

import app.core2.AppConfigManager;
import app.core2.UserHelper;
import player.PlayerManager;

/**
 * The song lists' audition (try-listen) prompt: when a list starts a try-listen song it calls
 * prepare() (or reset()) and then marks the song in DeviceInfo2, so the floating player's Relay
 * does not prompt for it a second time. The prompt goes over the top page, and a prompt left from
 * an earlier song is closed first.
 */
public final class AuditionHelper {

    private static BaseDialog dialog;

    private AuditionHelper() {
    }

    /**
     * Shows the audition prompt for the player's current song, if that song is a try-listen song
     * and a page is there to show it on.
     */
    public static void prepare() {
        close();
        SongBean song = PlayerManager.getInstance().getCurrentSong();
        if (song == null || !UserHelper.isTryListenSong(song)) {
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The app's audition prompt (MainInterface), whose "open membership" answer goes on to the pay page.
        dialog = AppConfigManager.getInstance().getMainInterface().showAuditionDialog(activity, song, paid -> {
        });
    }

    /**
     * The form SongListFragment calls: the same as prepare().
     */
    public static void reset() {
        prepare();
    }

    private static void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
