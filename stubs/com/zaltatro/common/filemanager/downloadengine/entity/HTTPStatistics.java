// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.entity;

/** The HTTP side of a download: the URLs it went to. */
public class HTTPStatistics {
    private final URLStatInfo[] urlInfos;

    public HTTPStatistics(URLStatInfo[] urlInfos) {
        this.urlInfos = urlInfos == null ? new URLStatInfo[0] : urlInfos;
    }

    public URLStatInfo[] getUrlInfos() {
        return urlInfos;
    }
}
