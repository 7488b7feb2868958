package app.playlist;

import android.app.Activity;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.utils.ActivityUtils;

import data.paging.DataLoader;

import callback2.VoidAction;

import app.core2.AppConfigManager;

import player.PlayerManager;

import stat.MusicStat;

public class PlayConfirmAction<T> implements DataLoader<T> {
    /**
     * Set before the activity check. hasMore returns true after any load call, even if no
     * prompt was shown or the item is not a SongBean.
     */
    public boolean actionTriggered = false;

    @Override
    public void load(T songBean, VoidAction playCallback) {
        actionTriggered = true;
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        if (songBean instanceof SongBean) {
            MusicStat.recordPlay();
            // The stat is recorded before the confirmation result is known.
            AppConfigManager.getInstance().getMainInterface().showAuditionDialog(activity, ((SongBean) songBean), (isPlaying) -> callOnPlaybackState(playCallback, isPlaying));
        }
    }

    @Override
    public boolean hasMore() {
        return actionTriggered;
    }

    /**
     * isPlaying is unboxed, so a null value throws NullPointerException.
     */
    public static void callOnPlaybackState(VoidAction playCallback, Boolean isPlaying) {
        if (isPlaying) {
            if (playCallback != null) {
                playCallback.call();
            }
        } else {
            // Only continue when the player is not already playing
            if (!PlayerManager.getInstance().isPlaying()) {
                if (playCallback != null) {
                    playCallback.call();
                }
            }
        }
    }
}
