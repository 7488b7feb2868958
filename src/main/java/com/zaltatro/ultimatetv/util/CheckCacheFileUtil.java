package com.zaltatro.ultimatetv.util;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;

import java.io.File;

/**
 * Checks of the cached file of a song: an unusable one (empty, or not of its recorded size) is
 * deleted, and the file's details are given for the log.
 */
public final class CheckCacheFileUtil {

    private static final String TAG = "CheckCacheFileUtil";

    private CheckCacheFileUtil() {
    }

    /**
     * Deletes the wrapper's cached file when it is empty or its length differs from the size
     * recorded for it (a size of 0 means unknown and is not compared). Returns whether it was
     * deleted.
     */
    public static boolean tryDeleteInValidCacheFile(KGMusicWrapper wrapper) {
        KGFile kgFile = wrapper == null ? null : wrapper.getKgFile();
        if (kgFile == null || TextUtils.isEmpty(kgFile.getFilePath())) {
            return false;
        }
        File file = new File(kgFile.getFilePath());
        if (!file.isFile()) {
            return false;
        }
        long length = file.length();
        if (length > 0 && (kgFile.getFileSize() <= 0 || kgFile.getFileSize() == length)) {
            return false;
        }
        if (KGLog.DEBUG) {
            KGLog.w(TAG, "delete invalid cache file: " + kgFile.getFilePath() + ", length: " + length + ", fileSize: " + kgFile.getFileSize());
        }
        return FileUtil.deleteFile(kgFile.getFilePath());
    }

    /**
     * The key, path and sizes of the wrapper's file and whether it plays from a local stream, as
     * logged before playback.
     */
    public static String getMusicInfo(KGMusicWrapper wrapper, boolean isLocalStream) {
        KGFile kgFile = wrapper == null ? null : wrapper.getKgFile();
        String info;
        if (kgFile == null) {
            info = "no file, localStream: " + isLocalStream;
        } else {
            String path = kgFile.getFilePath();
            long length = !TextUtils.isEmpty(path) && new File(path).isFile() ? new File(path).length() : -1L;
            info = "key: " + kgFile.getFileKey() + ", path: " + path + ", length: " + length
                    + ", fileSize: " + kgFile.getFileSize() + ", localStream: " + isLocalStream;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getMusicInfo " + info);
        }
        return info;
    }
}
