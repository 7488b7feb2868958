package com.zaltatro.ultimatetv.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the SDK.
 */
public final class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * The size of the file in bytes, 0 when it does not exist.
     */
    public static long getSize(String path) {
        return TextUtils.isEmpty(path) ? 0L : new File(path).length();
    }

    /**
     * Renames (moves) the file, replacing an existing target.
     */
    public static boolean rename(String fromPath, String toPath) {
        if (TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)) {
            return false;
        }
        File from = new File(fromPath);
        File to = new File(toPath);
        if (!from.exists()) {
            return false;
        }
        if (to.exists() && !to.delete()) {
            KGLog.e(TAG, "rename, can't replace " + toPath);
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return from.renameTo(to);
    }

    public static boolean deleteFile(String path) {
        return deleteFile(path, false);
    }

    /**
     * Deletes the file; a directory is deleted with its content only when recursive is set.
     */
    public static boolean deleteFile(String path, boolean recursive) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path), recursive);
    }

    public static boolean deleteFile(File file) {
        return deleteFile(file, false);
    }

    private static boolean deleteFile(File file, boolean recursive) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory() && recursive) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
        }
        return file.delete();
    }

    /**
     * Whether the path is an http(s) address rather than a local file.
     */
    public static boolean isNetworkPath(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The lower-case extension of the file name or url path ("mp3", "flac" ...), without any query,
     * or an empty string.
     */
    public static String getFileFormat(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return "";
        }
        String path = pathOrUrl;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase();
    }
}
