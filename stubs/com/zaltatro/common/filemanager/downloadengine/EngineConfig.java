// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine;

/** Who runs the engine and where it caches. */
public class EngineConfig {
    public int appId;
    public long userId;
    public String deviceId;
    public int channelId;
    public int platformId;
    public int versionCode;
    public String machineId;
    public String cacheDir;
    public boolean useSdkMode;
}
