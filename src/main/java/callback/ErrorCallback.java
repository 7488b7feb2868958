/*
 * Receives the exception together with the download task that raised it.
 */
package callback;

import com.dalsaria.downloader.core.DownloadTask2;

public interface ErrorCallback {

    void onError(Exception e, DownloadTask2 task);

}
