package com.dalsaria.downloader.entities;

/**
 * Where a download is in its life.
 */
public enum DownloadStatus {
    idle,
    waiting,
    downloading,
    paused,
    completed,
    cancelled,
    error
}
