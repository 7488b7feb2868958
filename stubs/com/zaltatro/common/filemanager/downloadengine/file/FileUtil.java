// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.file;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.format.FileFormatUtil;
import com.zaltatro.common.filemanager.downloadengine.util.FileNameUtil;

import java.io.File;

public class FileUtil {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** True for an http or https address rather than a path on the device. */
    public static boolean isNetworkPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Size in bytes, 0 when there is no such file. */
    public static long getSize(String path) {
        return isFileExist(path) ? new File(path).length() : 0L;
    }

    /** The extension with its dot, null when there is none. */
    public static String getFileExtension(String pathOrUrl) {
        return FileNameUtil.getExtension(pathOrUrl);
    }

    public static String getFileFormat(String pathOrUrl) {
        return FileFormatUtil.getFileFormat(pathOrUrl);
    }
}
