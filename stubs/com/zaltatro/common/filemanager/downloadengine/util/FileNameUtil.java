// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.util;

import android.text.TextUtils;

/** File names in paths and URLs. */
public class FileNameUtil {

    /** The name after the last '/', without query or fragment. */
    public static String getFileName(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return pathOrUrl;
        }
        String s = pathOrUrl;
        int cut = s.indexOf('?');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        cut = s.indexOf('#');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /** The extension with its dot (".mp3"), null when the name has none. */
    public static String getExtension(String pathOrUrl) {
        String name = getFileName(pathOrUrl);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? null : name.substring(dot);
    }
}
