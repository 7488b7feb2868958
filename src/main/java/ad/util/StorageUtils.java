/*
 * Chooses a cache directory with space to spare and reports free space. getCacheDirPath tries
 * storage locations in order and accepts one only when hasEnoughSpace passes. That check asks
 * DirChecker to create and probe the directory, then requires more than MIN_FREE_SPACE_MB
 * megabytes free, so checking a candidate can create it.
 */
package ad.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public final class StorageUtils {

    public static final String CACHE_DIR_SUFFIX = File.separator + "Android" + File.separator + "EutheniaCache";
    public static final int MIN_FREE_SPACE_MB = 80;

    /**
     * Multiplies block size by available blocks and divides down to whole megabytes: 262144 free
     * blocks of 4096 bytes give 1024. Any failure, such as a missing path, counts as 0.
     */
    public static long getAvailableSpaceMb(String dir) {
        try {
            StatFs statfs = new StatFs(dir);
            long size = statfs.getBlockSize();
            long count = statfs.getAvailableBlocks();
            return (size * count) / 1024 / 1024;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getCacheDirPath(Context context) {
        if (context == null) {
            return "";
        }
        String dir = "";
        String stage = Environment.getExternalStorageState();
        boolean exists = !TextUtils.isEmpty(stage) && stage.equals(Environment.MEDIA_MOUNTED);
        // With external storage mounted, the shared storage root plus CACHE_DIR_SUFFIX is tried,
        // and the app's external cache dir is used only when that root is null. Otherwise the
        // download cache directory is tried, then the internal cache.
        if (exists) {
            File externalDir = Environment.getExternalStorageDirectory();
            if (externalDir != null) {
                String path = externalDir.getAbsolutePath() + CACHE_DIR_SUFFIX;
                if (hasEnoughSpace(path)) {
                    dir = path + File.separator;
                }
            } else {
                File externalCacheDir = context.getExternalCacheDir();
                if (externalCacheDir != null) {
                    String path = externalCacheDir.getAbsolutePath();
                    if (hasEnoughSpace(path)) {
                        dir = path + File.separator;
                    }
                }
            }

        } else if (Environment.getDownloadCacheDirectory() != null) {
            String path = Environment.getDownloadCacheDirectory().getAbsolutePath();
            if (hasEnoughSpace(path)) {
                dir = path + File.separator;
            }
        } else {
            File internalCacheDir = context.getCacheDir();
            if (internalCacheDir != null) {
                String path = internalCacheDir.getAbsolutePath();
                if (hasEnoughSpace(path)) {
                    dir = path + File.separator;
                }
            }
        }
        // Every rejected case ends at the internal cache dir. Unlike the other results, this one
        // has no trailing separator.
        if (TextUtils.isEmpty(dir)) {
            dir = context.getCacheDir().toString();
        }
        return dir;
    }

    /**
     * File.getPath drops a trailing separator, so every branch gives the same form; a null context
     * gives an empty path.
     */
    public static String getCachePath(Context ctx) {
        String dir = getCacheDirPath(ctx);
        File file = new File(dir);
        return file.getPath();
    }

    /**
     * Starts chmod in its own process without waiting for it or reading its result; failures are
     * ignored.
     */
    public static void chmodWritable(String dir) {
        try {
            String[] exec = {"chmod", "755", dir};
            Runtime.getRuntime().exec(exec);
        } catch (Exception e) {
        }
    }

    public static boolean hasEnoughSpace(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        // The free-space test is strict: exactly 80 MB free is not enough.
        return DirChecker.isDirWritable(dir) && getAvailableSpaceMb(dir) > MIN_FREE_SPACE_MB;
    }

    public static final String TAG = StorageUtils.class.getSimpleName();
}
