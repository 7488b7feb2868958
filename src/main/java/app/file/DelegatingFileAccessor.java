/*
 * Forwards each FileAccessor call to a wrapped accessor and returns null or false when none is
 * set. Only getStructureDir adds behaviour. When the wrapped accessor yields null or a missing
 * directory, it switches to a folder under the app's internal files directory. A static flag
 * records the switch so that later calls go straight to the internal location.
 */
package app.file;

import android.content.Context;
import android.util.Log;

import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.utils.AppContext;

import java.io.File;

public class DelegatingFileAccessor implements FileAccessor {

    public FileAccessor fileAccessor;

    /**
     * Static, so one fallback affects every instance in the process; nothing here sets it back to
     * true.
     */
    public static boolean sdcardAvailable = true;

    public DelegatingFileAccessor(FileAccessor fileAccessor) {
        this.fileAccessor = fileAccessor;
    }

    @Override
    public String getTypedFilesDir(Context context, String type) {
        if (fileAccessor != null) {
            return fileAccessor.getTypedFilesDir(context, type);
        }
        return null;
    }

    @Override
    public String getExternalCacheRoot(Context context) {
        if (fileAccessor != null) {
            return fileAccessor.getExternalCacheRoot(context);
        }
        return null;
    }

    @Override
    public String readAssetFile(Context context, String path) {
        if (fileAccessor != null) {
            return fileAccessor.readAssetFile(context, path);
        }
        return null;
    }

    @Override
    public boolean deleteRecursively(File dirFile, boolean delSelf) {
        if (fileAccessor != null) {
            return fileAccessor.deleteRecursively(dirFile, delSelf);
        }
        // Without a wrapped accessor, every boolean operation reports failure.
        return false;
    }

    @Override
    public File getDir(String fileStructure, boolean isUserScope) {
        if (fileAccessor != null) {
            return fileAccessor.getDir(fileStructure, isUserScope);
        }
        return null;
    }

    @Override
    public String getDownloadDir(Context context) {
        if (fileAccessor != null) {
            return fileAccessor.getDownloadDir(context);
        }
        return null;
    }

    @Override
    public File getFile(FileStructure fileStructure, String fileName) {
        if (fileAccessor != null) {
            return fileAccessor.getFile(fileStructure, fileName);
        }
        return null;
    }

    @Override
    public String getCacheRoot(Context context) {
        if (fileAccessor != null) {
            return fileAccessor.getCacheRoot(context);
        }
        return null;
    }

    @Override
    public boolean copyFile(String srcFilePath, String destFilePath) {
        if (fileAccessor != null) {
            return fileAccessor.copyFile(srcFilePath, destFilePath);
        }
        return false;
    }

    @Override
    public File getStructuredFile(String dirPath, String fileName, boolean isUserScope) {
        if (fileAccessor != null) {
            return fileAccessor.getStructuredFile(dirPath, fileName, isUserScope);
        }
        return null;
    }

    @Override
    public File getStructureDir(FileStructure fileStructure) {
        // Measures the whole lookup for the cost log below.
        long startTime = System.currentTimeMillis();
        File dir = null;
        if (fileAccessor != null) {
            // Example: on the first call the wrapped accessor returns a directory that was never
            // created, so the flag flips to false and the files directory plus the structure's dir
            // is created and returned; each later call builds that path directly.
            if (sdcardAvailable) {
                dir = fileAccessor.getStructureDir(fileStructure);
                if (dir == null || !dir.exists()) {
                    sdcardAvailable = false;
                    dir = new File(AppContext.getContext().getFilesDir() + File.separator + fileStructure.dir);
                    if (!dir.exists()) {
                        // A mkdirs failure is not checked, so the returned directory can still be
                        // missing.
                        dir.mkdirs();
                    }
                }
            } else {
                dir = new File(AppContext.getContext().getFilesDir() + File.separator + fileStructure.dir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
        // With no wrapped accessor, dir stays null, the flag is untouched and only the logging
        // runs.
        Log.i("FileAccessorWrap", "isSdcard " + sdcardAvailable + " === dir:" + dir);
        Log.i("FileAccessorWrap", "getDir cost " + (System.currentTimeMillis() - startTime));

        return dir;
    }

    @Override
    public boolean deleteFile(File file) {
        if (fileAccessor != null) {
            return fileAccessor.deleteFile(file);
        }
        return false;
    }
}
