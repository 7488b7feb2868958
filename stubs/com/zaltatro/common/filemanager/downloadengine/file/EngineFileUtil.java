// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.file;

/** Files the engine writes while it downloads carry this suffix until they are complete. */
public class EngineFileUtil {
    public static final String ENGINE_FILE_SUFFIX = ".kgtmp";

    public static boolean isEngineFile(String path) {
        return path != null && path.endsWith(ENGINE_FILE_SUFFIX);
    }
}
