// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.entity;

/** One URL a download used. */
public class URLStatInfo {
    private final String url;

    public URLStatInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
