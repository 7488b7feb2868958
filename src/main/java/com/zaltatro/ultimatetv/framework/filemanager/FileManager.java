package com.zaltatro.ultimatetv.framework.filemanager;

import android.text.TextUtils;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.util.FileNameUtil;
import com.zaltatro.ultimatetv.StorageConfig;
import com.zaltatro.ultimatetv.framework.entity.StreamResult;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The players' way to their files: it names song files by key, tells whether a file is on hand,
 * opens play streams (a local file, or the file's address while it downloads into the cache) and
 * starts downloads and preloads through FileDownloadManager.
 */
public class FileManager {

    private static volatile FileManager instance;

    /** Open streams: the path or address each reads, with its pointer. */
    private final Map<String, Integer> streamsByPath = new ConcurrentHashMap<>();

    private final AtomicInteger nextStreamPtr = new AtomicInteger(1);

    /** What a player hears of the download behind its stream. */
    public interface DownloadCallback {
        void onStateChanged(String songHashKey, int state, DownloadStateInfo downloadStateInfo);

        void onProgressChanged(String songHashKey, long downloadedSize, long totalFileSize);

        boolean isCancelled(String key);
    }

    public static FileManager getInstance() {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    /**
     * The key of a song file: song id, quality and file type, then the extra and suffix parts when
     * given ("123_3_1", "123_3_1_v2"). playKey marks a key for playback; downloads and playback
     * share the same files, so both kinds of key are the same.
     */
    public String buildKeyByType(String songId, int quality, int fileType, String extra, boolean playKey, String suffix) {
        StringBuilder key = new StringBuilder().append(songId).append('_').append(quality).append('_').append(fileType);
        if (!TextUtils.isEmpty(extra)) {
            key.append('_').append(extra);
        }
        if (!TextUtils.isEmpty(suffix)) {
            key.append('_').append(suffix);
        }
        return key.toString();
    }

    public String buildKeyByType(String songId, int quality, int fileType, String extra, boolean playKey) {
        return buildKeyByType(songId, quality, fileType, extra, playKey, null);
    }

    public String buildKeyByQuality(String songId, int quality, int fileType, boolean playKey) {
        return buildKeyByType(songId, quality, fileType, null, playKey, null);
    }

    /**
     * The key of a song file in a named quality, such as a magic sound quality: "123_name_1".
     */
    public String buildKeyByQuality(String songId, String quality, int fileType, boolean playKey) {
        return new StringBuilder().append(songId).append('_').append(quality).append('_').append(fileType).toString();
    }

    public String buildFileKey(String songId, int quality, int fileType, boolean playKey) {
        return buildKeyByType(songId, quality, fileType, null, playKey, null);
    }

    public String buildFileKey(String songId, int quality, int fileType, String extra, boolean playKey) {
        return buildKeyByType(songId, quality, fileType, extra, playKey, null);
    }

    /** The file is complete on disk, at its own path or at its place in the cache. */
    public boolean isFileExist(KGFile kgFile) {
        if (kgFile == null) {
            return false;
        }
        if (isFile(kgFile.getFilePath())) {
            return true;
        }
        String cached = cachePath(kgFile);
        if (isFile(cached)) {
            kgFile.setFilePath(cached);
            return true;
        }
        return false;
    }

    /** A stream over a file already on disk; null when there is no such file. */
    public StreamResult makeLocalStream(String filePath) {
        if (!isFile(filePath)) {
            return null;
        }
        FileCacheManager.getInstance().notifyReadFile(filePath);
        return new StreamResult(filePath, openStream(filePath), true);
    }

    /**
     * A stream for the wrapper's file: the file itself when it is on hand, else its address, which
     * is then also downloaded into the cache. Null when the file has no address.
     */
    public StreamResult makeStream(KGMusicWrapper wrapper, final DownloadCallback callback) {
        if (wrapper == null || wrapper.getKgFile() == null) {
            return null;
        }
        return createStream(wrapper.getKgFile(), callback == null ? null : new FileDownloadManager.DownloadCallback() {
            @Override
            public void onDownloadStateChange(String fileKey, int state, DownloadStateInfo downloadStateInfo) {
                callback.onStateChanged(fileKey, state, downloadStateInfo);
            }

            @Override
            public void onDownloadProgressChange(String key, long downloadSize, long fileSize) {
                callback.onProgressChanged(key, downloadSize, fileSize);
            }

            @Override
            public boolean interceptDownload(String fileKey) {
                return callback.isCancelled(fileKey);
            }
        });
    }

    public StreamResult createStream(KGFile kgFile, FileDownloadManager.DownloadCallback callback) {
        if (kgFile == null) {
            return null;
        }
        if (isFileExist(kgFile)) {
            return makeLocalStream(kgFile.getFilePath());
        }
        String url = TextUtils.isEmpty(kgFile.getFileUrl()) ? kgFile.getFileUrlBk() : kgFile.getFileUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        startDownload(kgFile, callback);
        return new StreamResult(url, openStream(url), false);
    }

    /** The open stream over this path or address, with pointer 0 when none is open. */
    public StreamResult getStream(String path) {
        Integer ptr = path == null ? null : streamsByPath.get(path);
        return new StreamResult(path, ptr == null ? 0 : ptr, ptr != null && isFile(path));
    }

    /** Downloads the file into the cache ahead of playback unless it is already there. */
    public void preloadFile(KGFile kgFile, String extra) {
        if (kgFile != null && !isFileExist(kgFile)) {
            startDownload(kgFile, null);
        }
    }

    /**
     * Downloads the file of a named quality (such as a magic sound quality, which its key already
     * names) into the cache unless it is already there; its quality type is left as it is.
     */
    public void downloadFile(KGFile kgFile, String quality) {
        if (kgFile == null || isFileExist(kgFile)) {
            return;
        }
        startDownload(kgFile, null);
    }

    /** Downloads the file, in the given quality, into the cache unless it is already there. */
    public void downloadFile(KGFile kgFile, int quality) {
        if (kgFile == null || isFileExist(kgFile)) {
            return;
        }
        kgFile.setQualityType(quality);
        startDownload(kgFile, null);
    }

    private void startDownload(KGFile kgFile, FileDownloadManager.DownloadCallback callback) {
        String target = cachePath(kgFile);
        if (target != null) {
            FileDownloadManager.getInstance().download(kgFile, target, callback);
        }
    }

    private int openStream(String path) {
        Integer ptr = streamsByPath.get(path);
        if (ptr == null) {
            ptr = nextStreamPtr.getAndIncrement();
            Integer known = streamsByPath.putIfAbsent(path, ptr);
            if (known != null) {
                return known;
            }
        }
        return ptr;
    }

    /** Where the file with this key lives in the cache, keeping its address's extension. */
    private static String cachePath(KGFile kgFile) {
        String dir = StorageConfig.getInstance().getCacheFilesDirectory();
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(kgFile.getFileKey())) {
            return null;
        }
        String ext = FileNameUtil.getExtension(TextUtils.isEmpty(kgFile.getFileUrl()) ? kgFile.getFileUrlBk() : kgFile.getFileUrl());
        return new File(dir, kgFile.getFileKey() + (ext == null ? "" : ext)).getAbsolutePath();
    }

    private static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
