/*
 * Storage abstraction for locating app directories and files and for basic file operations;
 * DefaultFileAccessor implements it, and DelegatingFileAccessor wraps one instance of it.
 */
package app.file;

import android.content.Context;

import com.dalsaria.dbmusic.model.file.FileStructure;

import java.io.File;

public interface FileAccessor {

    String getTypedFilesDir(Context context, String type);

    String getExternalCacheRoot(Context context);

    String readAssetFile(Context context, String path);

    boolean deleteRecursively(File dirFile, boolean delSelf);

    /**
     * Here fileStructure is a relative path string, whereas getFile and getStructureDir take a
     * FileStructure.
     */
    File getDir(String fileStructure, boolean isUserScope);

    String getDownloadDir(Context context);

    File getFile(FileStructure fileStructure, String fileName);

    String getCacheRoot(Context context);

    boolean copyFile(String srcFilePath, String destFilePath);

    File getStructuredFile(String dirPath, String fileName, boolean isUserScope);

    File getStructureDir(FileStructure fileStructure);

    boolean deleteFile(File file);
}
