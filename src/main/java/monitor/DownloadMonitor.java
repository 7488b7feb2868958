package monitor;

import com.dalsaria.downloader.entities.DownloadEntry;

import java.io.File;

/**
 * Told by a download task when its last try fails the MD5 check, or when storage runs out.
 */
public interface DownloadMonitor {

    void onMd5Mismatch(String url, File file);

    void onStorageError(DownloadEntry entry);
}
