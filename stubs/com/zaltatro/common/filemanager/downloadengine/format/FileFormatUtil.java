// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.format;

import com.zaltatro.common.filemanager.downloadengine.util.FileNameUtil;

import java.util.Locale;

public class FileFormatUtil {

    /** The audio/video format of a path or URL, from its extension in lower case ("mp3", "flac"); "" when unknown. */
    public static String getFileFormat(String pathOrUrl) {
        String extension = FileNameUtil.getExtension(pathOrUrl);
        return extension == null ? "" : extension.substring(1).toLowerCase(Locale.ROOT);
    }

    public static String getFormat(String pathOrUrl) {
        return getFileFormat(pathOrUrl);
    }
}
