package com.dalsaria.downloader.entities;

import java.io.Serializable;

/**
 * One download: where it comes from (url, with reurl/reurl2 as fallbacks), its expected MD5, and
 * its progress. Two entries are the same download when their ids are equal.
 */
public class DownloadEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String packName;
    public String url;
    public String reurl;
    public String reurl2;
    /**
     * The url of the current attempt.
     */
    public String tempurl;
    public String md5v;
    public String filePath;

    public DownloadStatus status = DownloadStatus.idle;
    public double progress;
    public int currentLength;
    public int totalLength;
    public int trytimes;
    public boolean isPaused;
    public boolean isCannceled;
    public boolean isSupportRange;

    public DownloadEntry() {
    }

    /**
     * A download of the app whose package name is appId.
     */
    public DownloadEntry(String appId, String url, String reurl, String reurl2, String md5v, int totalLength) {
        this.id = appId;
        this.packName = appId;
        this.url = url;
        this.reurl = reurl;
        this.reurl2 = reurl2;
        this.md5v = md5v;
        this.totalLength = totalLength;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadEntry)) {
            return false;
        }
        DownloadEntry other = (DownloadEntry) o;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadEntry{id='" + id + "', status=" + status + ", progress=" + progress
                + ", currentLength=" + currentLength + ", totalLength=" + totalLength + "}";
    }
}
