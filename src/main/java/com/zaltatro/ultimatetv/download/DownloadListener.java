package com.zaltatro.ultimatetv.download;

/**
 * Told about one SimpleDownloader download: its start, its progress in percent (100 only when the
 * file is complete), the path of the finished file, or an error message.
 */
public interface DownloadListener {

    void onStart();

    void onProgress(int progress);

    void onComplete(String filePath);

    void onError(String message);
}
