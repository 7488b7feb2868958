package stat;

import android.util.Log;

/**
 * Play statistics. No statistics service is part of this build: a play that a list starts is
 * only counted and logged.
 */
public final class MusicStat {

    private static final String TAG = "MusicStat";

    private static int playCount;

    private MusicStat() {
    }

    public static synchronized void recordPlay() {
        playCount++;
        Log.d(TAG, "play recorded, " + playCount + " this run");
    }
}
