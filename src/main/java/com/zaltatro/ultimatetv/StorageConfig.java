package com.zaltatro.ultimatetv;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;

/**
 * Where the SDK keeps its cache files. The directory is stored in the SDK preferences, so it
 * survives restarts; without one the app's cache directory (subfolder "ultimatetv") is used.
 */
public final class StorageConfig {

    private static final String TAG = "StorageConfig";

    public static final int RESULT_OK = 0;
    public static final int RESULT_EMPTY_PATH = -1;
    public static final int RESULT_NOT_WRITABLE = -2;

    private static final String DEFAULT_DIR_NAME = "ultimatetv";

    private static volatile StorageConfig instance;

    private volatile String cacheDir;

    private StorageConfig() {
    }

    public static StorageConfig getInstance() {
        if (instance == null) {
            synchronized (StorageConfig.class) {
                if (instance == null) {
                    instance = new StorageConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Makes sure the cache directory exists.
     */
    public void init() {
        String dir = getCacheFilesDirectory();
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            if (!file.exists() && !file.mkdirs()) {
                KGLog.e(TAG, "init, cannot create cache dir: " + dir);
            }
        }
    }

    /**
     * Uses the directory for the cache files from now on. Returns RESULT_OK, RESULT_EMPTY_PATH, or
     * RESULT_NOT_WRITABLE when it cannot be created or written; on failure the old directory stays.
     */
    public int setCacheFilesDirectory(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return RESULT_EMPTY_PATH;
        }
        File file = new File(dir);
        if ((!file.exists() && !file.mkdirs()) || !file.isDirectory() || !file.canWrite()) {
            KGLog.e(TAG, "setCacheFilesDirectory, not writable: " + dir);
            return RESULT_NOT_WRITABLE;
        }
        cacheDir = file.getAbsolutePath();
        AppPreferences.getInstance().setCacheFileDir(cacheDir);
        return RESULT_OK;
    }

    public String getCacheFilesDirectory() {
        String dir = cacheDir;
        if (TextUtils.isEmpty(dir)) {
            dir = AppPreferences.getInstance().getCacheFileDir();
            if (TextUtils.isEmpty(dir)) {
                Context context = ContextProvider.get().getContext();
                dir = context == null ? null : new File(context.getCacheDir(), DEFAULT_DIR_NAME).getAbsolutePath();
            }
            cacheDir = dir;
        }
        return dir;
    }
}
