// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.file;

public class DownloadFileUtil {

    public static boolean isFileExists(String path) {
        return FileUtil.isFileExist(path);
    }
}
