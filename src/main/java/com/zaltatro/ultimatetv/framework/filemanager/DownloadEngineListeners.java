package com.zaltatro.ultimatetv.framework.filemanager;

import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.stat.OnlineStat;

/**
 * The listeners DownloadEngineManager forwards the download engine's events to.
 */
public final class DownloadEngineListeners {

    private DownloadEngineListeners() {
    }

    /** Told the engine's online stats, except those of type 1 and 20. */
    public interface OnlineStatListener {
        void onOnlineStat(OnlineStat stat);
    }

    /** Told each task's state changes and its download progress. */
    public interface TaskListener {
        /** state is DownloadEngineManager's mapped state code, e.g. 6 failed, 7 stopped. */
        void onDownloadStateChanged(String key, int state, DownloadStateInfo downloadStateInfo);

        void onDownloadProgress(String hashOrFilePath, long downloadSize, long fileSize);
    }
}
