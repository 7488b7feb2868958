package com.zaltatro.ultimatetv;

import android.os.Environment;

import java.io.File;

/**
 * Facts about where the app runs that the players check before using the device's storage.
 */
public class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    /**
     * Internal storage is usable when the data directory exists and still has free space.
     */
    public boolean isInternalStorageAvailable() {
        File dataDir = Environment.getDataDirectory();
        return dataDir != null && dataDir.exists() && dataDir.getUsableSpace() > 0;
    }
}
