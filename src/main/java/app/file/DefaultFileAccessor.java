/*
 * Finds and creates the app's storage directories and files, and also reads assets, copies files
 * and deletes them. Per-user paths are the cache root followed by userDirPath. Other structures
 * sit under the download directory for getDir, or under a data-directory root for getStructureDir.
 * Each structure lookup first calls checkInitialized, so a constructor must have set userDirPath.
 * External storage is used when it is mounted; otherwise, and on API 19, the internal files or
 * cache directory is used.
 */
package app.file;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.utils.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultFileAccessor implements FileAccessor {
    public static final String TAG = "b";
    /**
     * Set only by the two-argument constructor; getDir builds its base paths through this field,
     * whereas getStructureDir uses AppContext instead.
     */
    public Context context;
    public String userDirPath = null;
    /**
     * The two-argument constructor sets it to empty and the one-argument constructor leaves it
     * null; getDefaultRootDir fills it on first use in either case.
     */
    public String rootDir;
    public String downloadDirName = Environment.DIRECTORY_DOWNLOADS;

    /**
     * Retry counter for getDir that is kept on the instance across calls; it returns to zero only
     * when getDir gives up.
     */
    public int retryCount;


    public DefaultFileAccessor(@NonNull Context context, String userDirPath) {
        this.userDirPath = userDirPath;
        this.context = context;
        this.rootDir = "";
    }

    public DefaultFileAccessor(String userIdDir) {
        this.userDirPath = userIdDir;
    }

    @Override
    public String getTypedFilesDir(Context context, String type) {
        String filesDir;

        if (isExternalStorageMounted()) {

            File dirFile;
            // On API 19 the internal files directory itself is returned, with no type subfolder;
            // elsewhere getExternalFilesDir(type) applies, and a null from it falls back to the
            // files directory plus type.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                dirFile = context.getFilesDir();
            } else {
                dirFile = context.getExternalFilesDir(type);
            }
            if (dirFile == null) {
                filesDir = context.getFilesDir() + File.separator + type;
            } else {
                filesDir = dirFile.getAbsolutePath();
            }
        } else {
            filesDir = context.getFilesDir() + File.separator + type;
        }

        File dir = new File(filesDir);

        if (!dir.exists()) {
            // The mkdirs result is ignored, so the returned path may not exist if creation failed.
            dir.mkdirs();
        }
        return filesDir;

    }

    @Override
    public String getDownloadDir(Context context) {
        return getTypedFilesDir(context, downloadDirName);
    }

    /**
     * 是否挂载sd卡
     */
    public final boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取缓存根目录
     */
    @Override
    public String getExternalCacheRoot(Context context) {
        File root;
        if (isExternalStorageMounted()) {
            root = context.getExternalCacheDir();
        } else {
            root = android.os.Environment.getDataDirectory();
        }
        return root == null ? null : root.getAbsolutePath();
    }


    @Override
    public String readAssetFile(Context context, String path) {
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            // Sizes the buffer from available() and fills it with a single read before decoding it
            // as UTF-8.
            int available = is.available();
            byte[] b = new byte[available];
            is.read(b);
            is.close();
            return new String(b, "utf-8");
        } catch (IOException e) {
            // On failure callers receive the literal text NULL, not a null reference.
            return "NULL";
        }

    }

    @Override
    public boolean deleteRecursively(File dirFile, boolean delSelf) {
        // A missing path or a plain file counts as failure, unlike deleteFile, where a missing
        // file counts as success.
        if (dirFile == null || !dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        File[] files = dirFile.listFiles();

        if (files == null) {
            return false;
        }


        for (File file : files) {
            if (file.isFile()) {
                // Stops at the first child that fails, and entries already deleted stay deleted;
                // nested directories are always removed too. Example: with delSelf false, a/
                // holding x.txt and b/y.txt ends as an empty a/.
                if (!deleteFile(file)) return false;
            } else if (file.isDirectory()) {
                if (!deleteRecursively(file, true)) return false;
            }
        }

        boolean delSuccess = true;
        if (delSelf) {
            delSuccess = dirFile.delete();
        }
        return delSuccess;

    }

    @Override
    public File getDir(String fileStructure, boolean isUserScope) {
        checkInitialized();
        // The parts are joined by plain concatenation: the user root ends with a separator but the
        // download directory does not, so in the second case fileStructure must bring its own
        // leading separator.
        File dirFile = new File((isUserScope ? getUserRootPath(context) : getDownloadDir(context)) + fileStructure);

        if (!dirFile.exists()) {
            boolean mkSuccess = dirFile.mkdirs();

            if (!mkSuccess) {
                // With the counter at zero, mkdirs is tried at counts 0 through 4, five attempts
                // in all, before the counter resets and the directory is returned whether or not
                // it exists.
                if (retryCount > 3) {
                    retryCount = 0;
                    return dirFile;
                }
                retryCount++;
                return getDir(fileStructure, isUserScope);
            }

            if (!mkSuccess) {
                //当前目录创建失败
                Log.e(TAG, "File mkdirs error: " + dirFile.getAbsolutePath());
            }
        }


        Log.d(TAG, "[FileStructure]getDir: " + dirFile.getAbsolutePath());

        return dirFile;
    }

    @Override
    public File getFile(FileStructure fileStructure, String fileName) {
        checkInitialized();


        // getStructureDir returns null only after an exception, and new File(null, fileName) then
        // gives a path made of fileName alone.
        File dirFile = getStructureDir(fileStructure);
        File dstFile = new File(dirFile, fileName);

        XLog.d(TAG, "[FileStructure]getFile: " + dstFile.getAbsolutePath());

        return dstFile;
    }

    @Override
    public String getCacheRoot(Context context) {
        File root;
        if (isExternalStorageMounted()) {
            // Same choice as getTypedFilesDir: the internal cache on API 19, the external cache
            // otherwise, and the data directory when storage is not mounted.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                root = context.getCacheDir();
            } else {
                root = context.getExternalCacheDir();
            }
        } else {
            root = android.os.Environment.getDataDirectory();
        }
        return root == null ? null : root.getAbsolutePath();
    }

    /**
     * 文件拷贝
     *
     * @param strFileNameA 源文件
     * @param strFileNameB 目标文件
     */
    @Override
    public boolean copyFile(String strFileNameA, String strFileNameB) {
        try {
            File fileB;

            fileB = new File(strFileNameB);

            if (!new File(strFileNameA).exists()) {
                return false;
            }

            // Creating the target first lets the existence check below pass; the FileWriter then
            // empties any old content before the 1024-byte copy loop runs.
            if (!fileB.exists()) {
                fileB.createNewFile();
            }

            File fileA = new File(strFileNameA);
            //如果源文件存在，执行复制操作
            if (fileA.exists() && fileB.exists()) {
                FileWriter fw = new FileWriter(fileB);
                fw.write("");
                fw.flush();
                fw.close();

                try (InputStream fosfrom = new FileInputStream(strFileNameA);
                     FileOutputStream fosto = new FileOutputStream(strFileNameB)) {
                    byte bt[] = new byte[1024];
                    int len;
                    while ((len = fosfrom.read(bt)) != -1) {
                        fosto.write(bt, 0, len);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制文件操作出错");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public File getStructureDir(FileStructure fileStructure) {
        checkInitialized();

        File dirFile = new File((fileStructure.isUserScope ? getUserRootPath(AppContext.getContext()) : getDefaultRootDir())
                + fileStructure.dir);

        try {
            // The mkdirs result is not checked, so the returned directory may be missing;
            // DelegatingFileAccessor tests exists() on what this returns.
            dirFile.mkdirs();
            Log.d(TAG, "[FileStructure]getDir: " + dirFile.getAbsolutePath());
            return dirFile;
        } catch (Exception e) {
            e.printStackTrace();
            XLog.e(TAG, "File mkdirs Exception: ");
        }
        return null;
    }

    @Override
    public boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            // A file that is already absent counts as deleted; a directory is refused with false.
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        return false;
    }

    public final void checkInitialized() {

        if (userDirPath == null) {
            throw new IllegalArgumentException("FileStructure has not initialized!");
        }

    }

    public final String getDefaultRootDir() {
        if (TextUtils.isEmpty(rootDir)) {
            // The value is cached after the first call, and an empty or null value triggers the
            // lookup again.
            rootDir = Environment.getDataDirectory() + FileStructure.ROOT.dir;
        }

        return rootDir;

    }


    public File getFileWithScope(String fileStructure, String fileName, boolean isUserScope, boolean isUserSpace) {
        checkInitialized();

        File dirFile = getDir(fileStructure, isUserScope);

        File dstFile = new File(dirFile, fileName);

        Log.d(TAG, "[FileStructure]getFile: " + dstFile.getAbsolutePath());

        return dstFile;

    }

    public String getUserRootPath(Context context) {
        checkInitialized();
        // Example: cache root /c and userDirPath u1 give /c/u1/, whose trailing separator getDir
        // depends on.
        return getCacheRoot(context) + File.separator + userDirPath + File.separator;
    }


    @Override
    public File getStructuredFile(String dirPath, String fileName, boolean isUserScope) {
        return getFileWithScope(dirPath, fileName, isUserScope, false);
    }

}
