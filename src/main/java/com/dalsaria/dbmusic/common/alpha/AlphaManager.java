package com.dalsaria.dbmusic.common.alpha;

import android.content.Context;

/**
 * The start-up task runner that the first screens wait for before they activate the device. This
 * app starts no start-up tasks through it (its start-up work runs in the Application and in
 * InitService), so there is never anything left to wait for.
 */
public final class AlphaManager {

    private static volatile AlphaManager instance;

    private AlphaManager() {
    }

    public static AlphaManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AlphaManager.class) {
                if (instance == null) {
                    instance = new AlphaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks until the start-up tasks have finished, at most timeoutMillis; with no tasks it
     * returns at once.
     */
    public void waitUntilFinish(long timeoutMillis) {
    }
}
