package com.dalsaria.update.util;

import android.os.Environment;

import app.util2.FileUtils;

/**
 * Storage sizes for the update and download code.
 */
public class StorageUtil {

    /**
     * Free bytes on the internal data partition.
     */
    public static long getAvailableInternalBytes() {
        return FileUtils.getAvailableSpace(Environment.getDataDirectory().getPath());
    }
}
