/*
 * Result callback for a DownloadTask2 that is also told of its start and its current and total
 * size.
 */
package callback;

import download.DownloadTask2;

import task.ResultCallback;

public interface ProgressCallback<T> extends ResultCallback<DownloadTask2, T> {

    void onProgress(DownloadTask2 downloadTask, long currentSize, long totalSize);

    void onStart(DownloadTask2 downloadTask);

}
