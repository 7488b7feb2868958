/*
 * Declares the file operations the app codes against: resolving root, sub and log paths from a
 * Context, and creating, preparing, deleting and moving files and directories.
 */
package com.dalsaria.dbmusic.model.file;

import android.content.Context;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件访问
 */
public interface FileAccessor {
    /**
     * Source-only retention drops the annotation at compile time; on getSubPath's dir parameter it
     * marks that one of these path fragments is expected.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FileDir {
        String ROOT_DIR = "/dbmusic";
        String LOG = "/log";
    }

    String getRootPath(Context context);

    String getSubPath(Context context, @FileDir String dir);

    File createFile(String dir, String fileName, boolean autoCreate);

    boolean deleteFile(File file);

    File getDirectory(String dir, boolean autoCreate);

    boolean prepareFile(File file, boolean isDir);

    boolean moveFile(String dir, String fileName);

    String getLogPath(Context context);
}
