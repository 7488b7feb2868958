// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.entity;

/** The figures of a finished or failed download. */
public class DownloadStatistics {
    private final long fileSize;
    private final long avgSpeed;
    private final long cost;
    private final HTTPStatistics http;

    public DownloadStatistics(long fileSize, long avgSpeed, long cost, HTTPStatistics http) {
        this.fileSize = fileSize;
        this.avgSpeed = avgSpeed;
        this.cost = cost;
        this.http = http;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getAvgSpeed() {
        return avgSpeed;
    }

    /** Milliseconds the download took. */
    public long getCost() {
        return cost;
    }

    public HTTPStatistics getHttp() {
        return http;
    }
}
