package com.zaltatro.ultimatetv;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.framework.filemanager.FileCacheManager;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The older cache-limit scheme for the MV cache: once the cache directory holds more than maxSize
 * MB, the oldest files are deleted to free clearSize MB, never going below minSize MB and always
 * keeping the newest keepCount files. UltimateTv switches between this and FileCacheManager.
 */
public final class MvCacheConfigurer {

    private static final String TAG = "MvCacheConfigurer";
    private static final long MB = 1024L * 1024L;

    private static volatile MvCacheConfigurer instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private volatile boolean enabled;
    private volatile long maxSizeMb = 512;
    private volatile long clearSizeMb = 512;
    private volatile long keepCount = 64;
    private volatile long minSizeMb = 300;

    private MvCacheConfigurer() {
    }

    public static MvCacheConfigurer getInstance() {
        if (instance == null) {
            synchronized (MvCacheConfigurer.class) {
                if (instance == null) {
                    instance = new MvCacheConfigurer();
                }
            }
        }
        return instance;
    }

    public void enable(boolean enable) {
        this.enabled = enable;
    }

    public void setCacheLimits(long maxSize, long clearSize, long keepCount, long minSize) {
        this.maxSizeMb = maxSize;
        this.clearSizeMb = clearSize;
        this.keepCount = keepCount;
        this.minSizeMb = minSize;
        trimAsync();
    }

    public void setAutoClearLimit(long maxSize, long minSize) {
        this.maxSizeMb = maxSize;
        this.minSizeMb = minSize;
        trimAsync();
    }

    private void trimAsync() {
        executor.execute(() -> {
            if (!enabled) {
                return;
            }
            String dir = StorageConfig.getInstance().getCacheFilesDirectory();
            if (TextUtils.isEmpty(dir)) {
                return;
            }
            long target = Math.max(maxSizeMb - clearSizeMb, minSizeMb) * MB;
            int deleted = FileCacheManager.trimDirectory(new File(dir), maxSizeMb * MB, target,
                    (int) keepCount, null);
            if (deleted > 0 && KGLog.DEBUG) {
                KGLog.d(TAG, "trim, deleted files: " + deleted);
            }
        });
    }
}
