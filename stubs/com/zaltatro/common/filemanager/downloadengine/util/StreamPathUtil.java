// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
// The engine names its streams with these marks; the stand-in engine makes no streams, so it
// hands out no such paths.
package com.zaltatro.common.filemanager.downloadengine.util;

public class StreamPathUtil {
    public static final String STREAM_URL_SCHEME = "kgstream://";
    public static final String STREAM_FILE_SUFFIX = ".kgstream";

    public static boolean isStreamUrl(String path) {
        return path != null && path.startsWith(STREAM_URL_SCHEME);
    }

    public static boolean isStreamFile(String path) {
        return path != null && path.endsWith(STREAM_FILE_SUFFIX);
    }
}
