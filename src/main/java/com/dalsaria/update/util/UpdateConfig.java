package com.dalsaria.update.util;

/**
 * Settings of the update library.
 */
public class UpdateConfig {

    /**
     * Folder name the update downloads are stored under (handed to DownloadManager2.initConfig).
     */
    public static final String configKey = "AppUpdate";
}
