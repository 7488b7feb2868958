/*
 * Holds downloader settings, normally made through the nested Builder, and decides where
 * downloaded files are stored. resolveFile picks a directory from the platform version, external
 * storage state and free space, and records it in dirPath, which getDirPath later returns. It then
 * creates that directory and the named file if missing, and widens their permissions. createFile
 * is the same call using the stored context.
 */
package app.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalsaria.update.util.StorageUtil;

import java.io.File;

import yi.FileUtils;

public class DownloadConfig {

    /**
     * 所有下载器储存下载文件的目录的绝对路径。
     */
    public String dirPath = EMPTY;

    /**
     * 所有下载器在目录中的文件夹路径
     */
    public String folderName;

    /**
     * 配置下载器中下载列表的最大并行下载数。
     */
    public int maxDownloadTasks;

    /**
     * 配置下载器中每个下载实体的最大下载线程数。
     */
    public int maxDownloadThreads;

    /**
     * 设置下载器中的最小操作间距。
     */
    public int minOperateInterval;

    /**
     * 设置是否自动恢复下载。
     */
    public boolean recoverWhenStart;

    /**
     * 上下文环境
     */
    public Context context;

    private static final String EMPTY = "";
    /**
     * Reserve in megabytes, compared with free space in MB using a strict greater-than, so exactly
     * 200 MB free does not qualify.
     */
    private static final long SDCARD_RESERVER = 200;

    public DownloadConfig(String folderName, int maxDownloadTasks, int maxDownloadThreads,
                   int minOperateInterval, boolean recoverWhenStart, Context context) {

        this.folderName = folderName;
        this.maxDownloadTasks = maxDownloadTasks;
        this.maxDownloadThreads = maxDownloadThreads;
        this.minOperateInterval = minOperateInterval;
        this.recoverWhenStart = recoverWhenStart;
        this.context = context;
    }

    /**
     * 获取外部存储的剩余空间，单位MB
     */
    public long getFreeSpaceMb() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            //块大小 单位byte
            long blockSize = stat.getBlockSize();
            //获取空闲bloc区域的个数 转变为MB
            long availableBlocks = stat.getAvailableBlocks();
            // Integer division rounds down: 100000 available blocks of 4096 bytes are 409600000
            // bytes, which gives 390 MB. Any exception yields 0, which is never above the reserve,
            // so the external folder is then not chosen.
            return availableBlocks * blockSize / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public File resolveFile(String fileName, Context context) {
        // A null argument falls back to the stored context; every branch that reaches getCacheDir
        // or the toast needs a non-null one.
        if (context == null) {
            context = this.context;
        }
        boolean sdCardExist = false;
        String storageState = Environment.getExternalStorageState(); //判断SD卡是否存在
        if (!TextUtils.isEmpty(storageState) && storageState.equals(android.os.Environment.MEDIA_MOUNTED)) {
            sdCardExist = true;
        }
        // Built on each call but only used below Android N, and only when that folder already
        // exists.
        String path = Environment.getExternalStorageDirectory().toString().trim() + File.separator + folderName; //保存到SD卡
        boolean isExist = FileUtils.exists(path);
        // From Android N on, only the app cache directory is used and the external path above is
        // ignored. When internal space is not above the reserve, a toast is shown and dirPath
        // keeps its previous value, or takes the cache directory when it has none yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            long freeSpaceMb = StorageUtil.getAvailableInternalBytes() / 1024 / 1024; //获取手机空间以MB为单位
            if (freeSpaceMb > SDCARD_RESERVER) {
                this.dirPath = context.getCacheDir().toString() + File.separator; //保存在应用缓存目录中
            } else {
                Toast.makeText(context, "内存不足",Toast.LENGTH_SHORT).show();
                if (TextUtils.isEmpty(this.dirPath)) {
                    this.dirPath = context.getCacheDir().toString() + File.separator; //保存在应用缓存目录中
                }
            }
        } else {
            // In all branches dirPath ends with a separator, and it is overwritten on every call,
            // so it always reflects the most recent resolveFile.
            if (sdCardExist) { //SD卡存在
                if (isExist && getFreeSpaceMb() > SDCARD_RESERVER) { //下载的文件夹存在，并且存储空间大于保留的空间
                    this.dirPath = path + File.separator; //保存到文件夹中
                } else { //找不到文件夹或者存储空间不足，则保存到应用缓存目录 /data/data/应用包名/cache
                    this.dirPath = context.getCacheDir().toString() + File.separator; //保存在应用缓存目录中
                }
            } else { //如果SD卡不存在则保存在应用缓存目录中
                this.dirPath = context.getCacheDir().toString() + File.separator; //保存在应用缓存目录中
            }
        }
        // The result of mkdirs is not checked; a directory that cannot be created shows up only as
        // a failure when creating the file below.
        File dir = new File(this.dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        makeWritable(dir.getPath());
        String toFileName = FileUtils.getFileName(fileName);
        // The file is created directly under dirPath with the name from FileUtils.getFileName; an
        // existing file is left as it is, not truncated.
        File file = new File(this.dirPath, toFileName);
        try {
            if (!file.exists())
                file.createNewFile();
            makeWritable(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Makes the target readable by everyone and writable by its owner only, and for a directory
     * executable by everyone so its entries can be reached. The boolean results of these setters
     * are ignored.
     */
    public void makeWritable(String path) {
        try {
            File target = new File(path);
            target.setReadable(true, false);
            target.setWritable(true, true);
            if (target.isDirectory()) {
                target.setExecutable(true, false);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor applies the defaults of 2 parallel tasks, 1 thread per entry, a 1000 ms
     * minimum interval and recovery on start. folderName stays null until setFolderName is called.
     */
    public static class Builder {
        public String folderName;
        public int maxDownloadTasks;
        public int maxDownloadThreads;
        public int minOperateInterval;
        public boolean recoverWhenStart;
        public Context context;

        public Builder(Context mContext) {
            initialize(mContext,2,1,1000,true);
        }

        /**
         * Declared final, so a subclass cannot change what the constructor runs; it can also be
         * called again to replace all the defaults at once.
         */
        public final void initialize(Context mContext, int maxDownloadTasks, int maxDownloadThreads, int minOperateInterval, boolean recoverDownloadWhenStart){
            this.context = mContext;
            this.maxDownloadTasks = maxDownloadTasks;
            this.maxDownloadThreads = maxDownloadThreads;
            this.minOperateInterval = minOperateInterval;
            this.recoverWhenStart = recoverDownloadWhenStart;
        }

        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this.folderName, maxDownloadTasks, maxDownloadThreads, minOperateInterval, recoverWhenStart, this.context);
        }

    }

    public Context getContext() {
        return context;
    }

    public int getMinOperateInterval() {
        return minOperateInterval;
    }

    public int getMaxDownloadTasks() {
        return maxDownloadTasks;
    }

    /**
     * Uses the context given at construction, which must therefore be non-null for the
     * cache-directory branches of resolveFile.
     */
    public File createFile(String fileName){
        return resolveFile(fileName,context);
    }

    public String getDirPath() {
        return dirPath;
    }

    @Override
    public String toString() {
        return "DownloadConfig{" +
                "filePathDir='" + dirPath + '\'' +
                ", folderName='" + folderName + '\'' +
                ", max_download_tasks=" + maxDownloadTasks +
                ", max_download_threads=" + maxDownloadThreads +
                ", min_operate_interval=" + minOperateInterval +
                ", recoverDownloadWhenStart=" + recoverWhenStart +
                ", mContext=" + context +
                ", SDCARD_RESERVER=" + SDCARD_RESERVER+
                '}';
    }
}
