package com.dalsaria.dbmusic.business.utils;

import android.content.Context;

import java.io.File;

/**
 * Size in bytes of what CacheUtils clears: the internal and external cache directories.
 */
public final class CacheSizeCalculator {

    private CacheSizeCalculator() {
    }

    public static long calculate(Context context) {
        if (context == null) {
            return 0;
        }
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
