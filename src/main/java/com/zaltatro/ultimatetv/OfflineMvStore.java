package com.zaltatro.ultimatetv;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The MV files kept in the SDK cache directory, so they can be played without the network.
 */
public final class OfflineMvStore {

    private static final String MV_SUFFIX = ".mp4";

    private static volatile OfflineMvStore instance;

    private final Set<String> mvFiles = ConcurrentHashMap.newKeySet();

    private OfflineMvStore() {
    }

    public static OfflineMvStore getInstance() {
        if (instance == null) {
            synchronized (OfflineMvStore.class) {
                if (instance == null) {
                    instance = new OfflineMvStore();
                }
            }
        }
        return instance;
    }

    /**
     * Reads which MV files the cache directory holds.
     */
    public void load() {
        mvFiles.clear();
        String dir = StorageConfig.getInstance().getCacheFilesDirectory();
        File[] files = TextUtils.isEmpty(dir) ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(MV_SUFFIX)) {
                mvFiles.add(file.getAbsolutePath());
            }
        }
    }
}
