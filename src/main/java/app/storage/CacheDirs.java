/*
 * Returns a fixed hidden directory under the Android folder of external storage. A plain file at
 * that path is deleted first, then the directory is created with its parents when absent, and each
 * result is logged.
 */
package app.storage;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class CacheDirs {

    public static final String TAG = "synchronized";

    public static File ensureCacheDir() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/.D43447A180D59EEF0EA5A6803083B686/");
        if (file.exists() && !file.isDirectory()) {
            boolean result = file.delete();
            Log.i(TAG, "delete file [" + file + "] result: " + result);
        }

        if (!file.exists()) {
            boolean result = file.mkdirs();
            Log.i(TAG, "mkdirs dir [" + file + "] result: " + result);
        }

        // The returned File may not exist if delete or mkdirs failed, since their results are only
        // logged.
        return file;
    }
}
