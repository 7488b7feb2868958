// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.stat;

/** A P2P statistic of the engine. */
public class RefreshStat {
}
