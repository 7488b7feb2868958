// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine;

/** Progress of a running download. */
public class DownloadStatusInfo {
    private final long downloadSize;
    private final long fileSize;
    private final long avgSpeed;

    public DownloadStatusInfo(long downloadSize, long fileSize, long avgSpeed) {
        this.downloadSize = downloadSize;
        this.fileSize = fileSize;
        this.avgSpeed = avgSpeed;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    /** Bytes per second. */
    public long getAvgSpeed() {
        return avgSpeed;
    }
}
