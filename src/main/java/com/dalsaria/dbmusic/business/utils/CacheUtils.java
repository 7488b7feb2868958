package com.dalsaria.dbmusic.business.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's disk cache: everything under its internal and external cache directories.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /**
     * Deletes the contents of the cache directories (the directories themselves stay).
     */
    public static void clearCache(Context context) {
        if (context == null) {
            return;
        }
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static void clearCacheFiles(Context context) {
        clearCache(context);
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            //noinspection ResultOfMethodCallIgnored
            child.delete();
        }
    }
}
