package com.zaltatro.ultimatetv.framework.filemanager;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.StorageConfig;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the SDK cache directory within its size limits. It remembers when each cached file was
 * last written or read; once the files add up to more than the maximum, the least recently used
 * ones are deleted until the total is back at the minimum, sparing the newest reservedQty files.
 * Sizes are given in MB.
 */
public final class FileCacheManager {

    private static final String TAG = "FileCacheManager";
    private static final long MB = 1024L * 1024L;

    private static volatile FileCacheManager instance;

    private final Map<String, Long> lastUsed = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private volatile boolean enabled = true;
    private volatile long maxSizeMb = 512;
    private volatile long minSizeMb = 512;
    private volatile int reservedQty = 10;

    private FileCacheManager() {
    }

    public static FileCacheManager getInstance() {
        if (instance == null) {
            synchronized (FileCacheManager.class) {
                if (instance == null) {
                    instance = new FileCacheManager();
                }
            }
        }
        return instance;
    }

    public void enable(boolean enable) {
        this.enabled = enable;
    }

    public void setAutoClearCacheConfig(long maxSize, long minSize, int reservedQty) {
        this.maxSizeMb = maxSize;
        this.minSizeMb = Math.min(minSize, maxSize);
        this.reservedQty = Math.max(reservedQty, 0);
        trimAsync();
    }

    /**
     * Reads the files already in the cache directory, dated by their modification time, then
     * trims the cache if it is over its limit.
     */
    public void load() {
        executor.execute(() -> {
            File dir = cacheDir();
            List<File> files = new ArrayList<>();
            collectFiles(dir, files);
            for (File file : files) {
                String path = file.getAbsolutePath();
                if (!lastUsed.containsKey(path)) {
                    lastUsed.put(path, file.lastModified());
                }
            }
            trim();
        });
    }

    /**
     * A cached file was played or otherwise read: it becomes the most recently used.
     */
    public void notifyReadFile(String path) {
        touch(path);
    }

    /**
     * A file was written into the cache; the cache is trimmed afterwards if needed.
     */
    public void notifyWriteFile(String path) {
        if (touch(path)) {
            trimAsync();
        }
    }

    private boolean touch(String path) {
        if (TextUtils.isEmpty(path) || !isInCache(path)) {
            return false;
        }
        lastUsed.put(new File(path).getAbsolutePath(), System.currentTimeMillis());
        return true;
    }

    private boolean isInCache(String path) {
        File dir = cacheDir();
        return dir != null && new File(path).getAbsolutePath().startsWith(dir.getAbsolutePath() + File.separator);
    }

    private void trimAsync() {
        executor.execute(this::trim);
    }

    private void trim() {
        if (!enabled) {
            return;
        }
        File dir = cacheDir();
        if (dir == null) {
            return;
        }
        int deleted = trimDirectory(dir, maxSizeMb * MB, minSizeMb * MB, reservedQty, lastUsed);
        if (deleted > 0 && KGLog.DEBUG) {
            KGLog.d(TAG, "trim, deleted files: " + deleted);
        }
    }

    private static File cacheDir() {
        String dir = StorageConfig.getInstance().getCacheFilesDirectory();
        return TextUtils.isEmpty(dir) ? null : new File(dir);
    }

    /**
     * When the files under dir add up to more than maxBytes, deletes the least recently used ones
     * (by lastUsed, else by modification time) until at most targetBytes remain, never touching the
     * keepNewest most recent files. Returns how many files were deleted.
     */
    public static int trimDirectory(File dir, long maxBytes, long targetBytes, int keepNewest,
                                    Map<String, Long> lastUsed) {
        List<File> files = new ArrayList<>();
        collectFiles(dir, files);
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxBytes) {
            return 0;
        }
        final Map<String, Long> used = lastUsed == null ? Collections.emptyMap() : new HashMap<>(lastUsed);
        Collections.sort(files, (a, b) -> Long.compare(usedTime(a, used), usedTime(b, used)));
        int deletable = Math.max(files.size() - Math.max(keepNewest, 0), 0);
        int deleted = 0;
        for (int i = 0; i < deletable && total > targetBytes; i++) {
            File file = files.get(i);
            long length = file.length();
            if (file.delete()) {
                total -= length;
                deleted++;
                if (lastUsed != null) {
                    lastUsed.remove(file.getAbsolutePath());
                }
            }
        }
        return deleted;
    }

    private static long usedTime(File file, Map<String, Long> used) {
        Long time = used.get(file.getAbsolutePath());
        return time != null ? time : file.lastModified();
    }

    private static void collectFiles(File file, List<File> out) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            out.add(file);
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collectFiles(child, out);
            }
        }
    }
}
