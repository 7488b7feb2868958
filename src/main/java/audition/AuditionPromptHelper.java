package audition;

import android.app.Activity;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.utils.ActivityUtils;

import app.core2.AppConfigManager;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;
import player.PlayerManager;

/**
 * Takes the play progress that the floating player receives and offers the audition (try-listen)
 * prompt for it: the first progress of a try-listen song shows the audition dialog over the top
 * page, once per song, marking the song in DeviceInfo2 as the song lists do when they show it.
 * The full-screen player pages (LyricBaseFragment, PlayStyleBaseFragment) feed it the same way,
 * passing their own activity.
 */
public class AuditionPromptHelper {

    /**
     * The prompt this helper showed last, so that release() and a song change can close it.
     */
    private BaseDialog dialog;
    private String dialogSongId;

    public void onProgress(PlayStatusChangedEvent event) {
        onProgress(ActivityUtils.getTopActivity(), event);
    }

    /**
     * The player pages' form: the prompt goes over the page's own activity.
     */
    public void onProgress(Activity activity, PlayStatusChangedEvent event) {
        if (event == null) {
            return;
        }
        SongBean song = PlayerManager.getInstance().getCurrentSong();
        if (song == null || !UserHelper.isTryListenSong(song)
                || !DeviceInfo2.getInstance().isSongChanged(song.getSongId())) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DeviceInfo2.getInstance().setLastSongId(song.getSongId());
        // The app's audition prompt (MainInterface), whose "open membership" answer goes on to the pay page.
        dialog = AppConfigManager.getInstance().getMainInterface().showAuditionDialog(activity, song, paid -> {
        });
        dialogSongId = song.getSongId();
    }

    /**
     * A play-state event: when it carries another song than the prompted one, the prompt left
     * from that song is closed.
     */
    public void onPlayStart(Activity activity, PlayStatusChangedEvent event) {
        SongBean song = event == null ? null : event.getSongBean();
        if (song != null && dialogSongId != null && !dialogSongId.equals(song.getSongId())) {
            release();
        }
    }

    /**
     * Closes the prompt this helper showed, if it is still up; the owning page calls this when it
     * goes away.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        dialogSongId = null;
    }
}
