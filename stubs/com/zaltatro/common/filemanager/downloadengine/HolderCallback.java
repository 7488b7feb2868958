// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine;

/** Lets a listener tell the engine when the player holding a download lets go of it. */
public interface HolderCallback {
    void onRelease();
}
