// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;

/** A download's new state, with the error when it failed and the figures of the transfer. */
public class DownloadStateInfo {
    private final String key;
    private final FileDownloadState state;
    private final int error;
    private final int errorNo;
    private final String errorDetail;
    private final String info;
    private final DownloadStatistics statistics;

    public DownloadStateInfo(String key, FileDownloadState state, int error, int errorNo, String errorDetail, String info,
                             DownloadStatistics statistics) {
        this.key = key;
        this.state = state;
        this.error = error;
        this.errorNo = errorNo;
        this.errorDetail = errorDetail;
        this.info = info;
        this.statistics = statistics;
    }

    public String getKey() {
        return key;
    }

    public FileDownloadState getState() {
        return state;
    }

    public int getError() {
        return error;
    }

    public int getErrorNo() {
        return errorNo;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getInfo() {
        return info;
    }

    public DownloadStatistics getStatistics() {
        return statistics;
    }

    public DownloadStatistics getStat() {
        return statistics;
    }

    public String getDescription() {
        return "key=" + key + ", state=" + state + ", error=" + error + ", errorNo=" + errorNo
                + ", errorDetail=" + errorDetail + ", info=" + info;
    }
}
