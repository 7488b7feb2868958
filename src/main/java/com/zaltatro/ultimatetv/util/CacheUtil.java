package com.zaltatro.ultimatetv.util;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.StorageConfig;

import java.io.File;

/**
 * Size and clearing of the SDK's cache directory (see StorageConfig).
 */
public final class CacheUtil {

    private CacheUtil() {
    }

    /**
     * Total size in bytes of the files under the cache directory.
     */
    public static long getCacheSize(Context context) {
        return sizeOf(cacheDir(context));
    }

    /**
     * Deletes everything under the cache directory; the directory itself stays.
     */
    public static void clearCache(Context context) {
        File dir = cacheDir(context);
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.deleteFile(child.getAbsolutePath(), true);
            }
        }
    }

    private static File cacheDir(Context context) {
        String dir = StorageConfig.getInstance().getCacheFilesDirectory();
        if (TextUtils.isEmpty(dir)) {
            return context == null ? null : context.getCacheDir();
        }
        return new File(dir);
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
