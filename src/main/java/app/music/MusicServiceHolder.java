/*
 * Looks up the IMusicService instance through Discoveries on each call and logs an error when none
 * is found.
 */
package app.music;

import android.util.Log;

import app.discovery.Discoveries;

import com.dalsaria.dbmusic.player.base.IMusicService;

public final class MusicServiceHolder {
    public static final String TAG = "MusicInsideControl";

    public static IMusicService getMusicService() {
        IMusicService iMusicService = Discoveries.getDiscoveries().getInstance(IMusicService.class);
        // A missing instance is only logged; null is still returned, so callers must check for it.
        if (iMusicService == null) {
            Log.e(TAG, "getMusicService instance is null ");
        }
        return iMusicService;
    }
}
