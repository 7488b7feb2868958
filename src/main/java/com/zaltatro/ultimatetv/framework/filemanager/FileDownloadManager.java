package com.zaltatro.ultimatetv.framework.filemanager;

import android.text.TextUtils;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.KGLog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads song files into the cache, one task per file key: the primary address first, the
 * backup one when that fails. A task reports its progress and its end (state 5 done, 6 failed,
 * 7 stopped) to its callback and can be stopped by key.
 */
public class FileDownloadManager {

    private static final String TAG = "FileDownloadManager";

    private static volatile FileDownloadManager instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    /** File keys of the running tasks, with their stop flags. */
    private final Map<String, boolean[]> running = new ConcurrentHashMap<>();

    public interface DownloadCallback {
        void onDownloadStateChange(String fileKey, int state, DownloadStateInfo downloadStateInfo);

        void onDownloadProgressChange(String key, long downloadSize, long fileSize);

        /** True stops the download before any data is fetched. */
        boolean interceptDownload(String fileKey);
    }

    public static FileDownloadManager getInstance() {
        if (instance == null) {
            synchronized (FileDownloadManager.class) {
                if (instance == null) {
                    instance = new FileDownloadManager();
                }
            }
        }
        return instance;
    }

    public boolean isDownloading(String fileKey) {
        return fileKey != null && running.containsKey(fileKey);
    }

    public void stopDownload(String fileKey) {
        boolean[] stop = fileKey == null ? null : running.get(fileKey);
        if (stop != null) {
            synchronized (stop) {
                stop[0] = true;
            }
        }
    }

    private static boolean isStopped(boolean[] stop) {
        synchronized (stop) {
            return stop[0];
        }
    }

    /**
     * Starts downloading kgFile to targetPath unless a task for its key already runs. The file's
     * path is set to targetPath once the download is complete.
     */
    public void download(final KGFile kgFile, final String targetPath, final DownloadCallback callback) {
        final String key = kgFile.getFileKey();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(targetPath)) {
            return;
        }
        final boolean[] stop = new boolean[1];
        if (running.putIfAbsent(key, stop) != null) {
            return;
        }
        executor.execute(() -> {
            FileDownloadState result;
            String detail = null;
            try {
                if (callback != null && callback.interceptDownload(key)) {
                    result = FileDownloadState.FILE_DOWNLOAD_STATE_STOP;
                } else {
                    notifyState(callback, key, FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING, null);
                    result = fetch(kgFile.getFileUrl(), targetPath, key, stop, callback);
                    if (result == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED && !TextUtils.isEmpty(kgFile.getFileUrlBk())) {
                        result = fetch(kgFile.getFileUrlBk(), targetPath, key, stop, callback);
                    }
                }
            } catch (RuntimeException e) {
                result = FileDownloadState.FILE_DOWNLOAD_STATE_FAILED;
                detail = e.toString();
            } finally {
                running.remove(key);
            }
            if (result == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
                File file = new File(targetPath);
                kgFile.setFilePath(targetPath);
                kgFile.setFileSize(file.length());
                kgFile.setDownloadSize(file.length());
                FileCacheManager.getInstance().notifyWriteFile(targetPath);
            }
            kgFile.setDownloadState(result.ordinal() + 1);
            notifyState(callback, key, result, detail);
        });
    }

    private FileDownloadState fetch(String url, String targetPath, String key, boolean[] stop, DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return FileDownloadState.FILE_DOWNLOAD_STATE_FAILED;
        }
        File target = new File(targetPath);
        File temp = new File(targetPath + ".tmp");
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return FileDownloadState.FILE_DOWNLOAD_STATE_FAILED;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                return FileDownloadState.FILE_DOWNLOAD_STATE_FAILED;
            }
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isStopped(stop)) {
                        return FileDownloadState.FILE_DOWNLOAD_STATE_STOP;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (callback != null) {
                        callback.onDownloadProgressChange(key, done, total);
                    }
                }
            }
            if (total > 0 && done != total) {
                return FileDownloadState.FILE_DOWNLOAD_STATE_FAILED;
            }
            return temp.renameTo(target) ? FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED : FileDownloadState.FILE_DOWNLOAD_STATE_FAILED;
        } catch (IOException e) {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "download " + key + " failed: " + e);
            }
            return FileDownloadState.FILE_DOWNLOAD_STATE_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private static void notifyState(DownloadCallback callback, String key, FileDownloadState state, String detail) {
        if (callback != null) {
            callback.onDownloadStateChange(key, state.ordinal() + 1,
                    new DownloadStateInfo(key, state, detail == null ? 0 : 1, 0, detail, null, null));
        }
    }
}
