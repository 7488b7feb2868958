// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine;

/** How one download is to run. */
public class DownloadOption {
    @DownloadSpeedPriority
    public final int speedPriority;
    public final boolean onlyWifi;
    public final boolean forceHttp;
    public final boolean encrypt;
    public final boolean useCache;
    public final boolean background;
    public final long limitSpeed;

    public DownloadOption(@DownloadSpeedPriority int speedPriority, boolean onlyWifi, boolean forceHttp, boolean encrypt,
                          boolean useCache, boolean background, long limitSpeed) {
        this.speedPriority = speedPriority;
        this.onlyWifi = onlyWifi;
        this.forceHttp = forceHttp;
        this.encrypt = encrypt;
        this.useCache = useCache;
        this.background = background;
        this.limitSpeed = limitSpeed;
    }
}
