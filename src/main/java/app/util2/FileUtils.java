/*
 * File-system helpers, all called statically: binary size and time constants, shell commands that
 * are started and not waited for, recursive delete, clear and size of folder trees, naming of copy
 * targets, discovery of mounted storage from the mount command, space queries, a stream copy and a
 * UTF‑8 reader. deletePath and clearDirectory share deleteDirectory's recursion, in which the
 * first failed delete stops the walk. getTotalSize builds on getFileSize and getDirectorySize,
 * whose -1 marks the wrong kind of path. getExternalStoragePath and getExternalStorageRoot answer
 * null or "" respectively when external storage is not mounted. Only getMountedStoragePaths is
 * synchronized.
 */
package app.util2;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;

public class FileUtils {
    /**
     * Sizes are binary units: KB is 1024 bytes and GB is 1,073,741,824 bytes. Because the values
     * are long, SIZE_32GB = 34,359,738,368 is computed without int overflow.
     */
    public static final long KB_BYTES = 1024;
    public static final long MB_BYTES = KB_BYTES * 1024;
    public static final long GB_BYTES = MB_BYTES * 1024;
    /**
     * Time steps are in milliseconds, so MILLIS_PER_HOUR is 3,600,000.
     */
    public static final long MILLIS_PER_SECOND = 1000;
    public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
    public static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;

    public static final long SIZE_4GB = GB_BYTES * 4;
    public static final long SIZE_8GB = SIZE_4GB * 2;
    public static final long SIZE_16GB = SIZE_4GB * 4;
    public static final long SIZE_32GB = SIZE_4GB * 8;

    /**
     * Runtime.exec(String) splits the command on whitespace, so an argument containing spaces is
     * broken up. Its streams are closed at once and the process is never waited for, so it may
     * still be running when this returns, and its exit status is never read.
     */
    public static void runShellCommand(String command) {
        try {
            closeStreams(Runtime.getRuntime().exec(command));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The varargs form passes each argument unsplit, so a path containing spaces reaches the
     * command intact.
     */
    private static void runCommand(String... command) {
        try {
            closeStreams(Runtime.getRuntime().exec(command));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing all three pipes only releases this side's handles; the child process keeps running.
     */
    private static void closeStreams(Process process) throws IOException {
        process.getOutputStream().close();
        process.getInputStream().close();
        process.getErrorStream().close();
    }

    public static void grantFullAccess(File file) {
        // The parent folder is changed first, then the file. Neither command is awaited, so the
        // new mode may not yet be applied when this returns.
        runCommand("chmod", "777", file.getParentFile().getAbsolutePath());
        runCommand("chmod", "777", file.getAbsolutePath());
    }

    /**
     * Returns false for null, true for a missing folder because nothing is left to delete, and
     * false for a plain file. Deletes depth-first; the first failure returns false and leaves the
     * remaining entries and the folder in place.
     */
    public static boolean deleteDirectory(final File folder) {
        if (folder == null) {
            return false;
        } else if (!folder.exists()) {
            return true;
        } else if (!folder.isDirectory()) {
            return false;
        }
        File[] files = folder.listFiles();
        // A null result from listFiles, which means an I/O error, is treated like an empty folder,
        // so only folder.delete() decides the outcome.
        if (files != null && files.length != 0) {
            File[] subFiles = files;
            int length = files.length;
            for (int index = 0; index < length; ++index) {
                File subFile = subFiles[index];
                if (subFile.isFile()) {
                    if (!subFile.delete()) {
                        return false;
                    }
                } else if (subFile.isDirectory() && !deleteDirectory(subFile)) {
                    return false;
                }
            }
        }
        // This succeeds only after every child has been removed, since a non-empty folder cannot
        // be deleted.
        return folder.delete();
    }

    /**
     * Returns the given path on success, or null for an empty path, a missing path or a failed
     * delete.
     */
    public static String deletePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isDirectory()) {
                    return !deleteDirectory(file) ? null : path;
                } else {
                    return !deleteFileIfExists(file) ? null : path;
                }
            }
        }
        return null;
    }

    /**
     * Works like deleteDirectory but keeps the folder itself. A missing folder counts as cleared
     * and a plain file gives false. On the first failure, entries already removed stay removed.
     */
    public static boolean clearDirectory(final String folderPath) {
        final File folder = new File(folderPath);
        if (!folder.exists()) {
            return true;
        } else if (!folder.isDirectory()) {
            return false;
        }
        File[] files = folder.listFiles();
        if (files != null && files.length != 0) {
            File[] subFiles = files;
            int length = files.length;
            for (int index = 0; index < length; ++index) {
                File subFile = subFiles[index];
                if (subFile.isFile()) {
                    if (!subFile.delete()) {
                        return false;
                    }
                } else if (subFile.isDirectory() && !deleteDirectory(subFile)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An existing path succeeds only if it is a directory. mkdirs also creates any missing parents
     * and returns false if any step fails.
     */
    public static boolean ensureDirectory(final File folder) {
        if (folder == null) {
            return false;
        } else if (folder.exists()) {
            return folder.isDirectory();
        } else {
            return folder.mkdirs();
        }
    }

    /**
     * A missing file counts as success. An existing directory gives false, because isFile fails
     * and it is never deleted.
     */
    public static boolean deleteFileIfExists(final File file) {
        if (file == null) {
            return false;
        } else if (file.exists()) {
            return file.isFile() && file.delete();
        } else {
            return true;
        }
    }

    /**
     * Returns -1 for null, missing or non-file paths; 0 is a valid length for an empty file.
     */
    public static long getFileSize(final File file) {
        if (!isRegularFile(file)) {
            return -1;
        }
        return file.length();
    }

    /**
     * Sums the readable entries recursively. Returns -1 only when folder is not a directory, and 0
     * for an empty or unlistable folder.
     */
    public static long getDirectorySize(final File folder) {
        if (!folder.isDirectory()) {
            return -1;
        }
        File[] files = folder.listFiles();
        long size = 0;
        if (files != null && files.length != 0) {
            File[] subFiles = files;
            int length = files.length;

            for (int index = 0; index < length; ++index) {
                File subFile = subFiles[index];
                if (subFile.exists() && subFile.canRead()) {
                    // The recursive call cannot return -1 here, because isDirectory has already
                    // been checked.
                    size += subFile.isDirectory() ? getDirectorySize(subFile) : subFile.length();
                }
            }
        }
        return size;
    }

    /**
     * Results of 0 or less are skipped, so for [a folder of 300 bytes, a missing path (-1), an
     * empty file (0), a 200-byte file] the total is 500.
     */
    public static long getTotalSize(List<String> paths) {
        long size = 0;
        for (int i = 0; i < paths.size(); ++i) {
            File path = new File(paths.get(i));
            long pathSize = path.isDirectory() ? getDirectorySize(path) : getFileSize(path);
            if (pathSize > 0) {
                size += pathSize;
            }
        }
        return size;
    }

    public static boolean isRegularFile(final File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static long getExternalStorageAvailableSpace() {
        // When storage is unmounted the root is "", which getAvailableSpace answers with 0.
        return getAvailableSpace(getExternalStorageRoot());
    }

    public static String getExternalStoragePath() {
        File externalStorage = null;
        if (FileUtils.isExternalStorageMounted()) {
            externalStorage = Environment.getExternalStorageDirectory();
        }

        if (externalStorage != null) {
            return externalStorage.getAbsolutePath();
        }
        return null;
    }

    public static String getExternalStorageRoot() {
        if (FileUtils.isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * Returns the bytes available to apps on the filesystem that holds the path; an empty path
     * gives 0.
     */
    public static long getAvailableSpace(final String anyPathInFs) {
        if (TextUtils.isEmpty(anyPathInFs)) {
            return 0;
        }
        StatFs fs = new StatFs(anyPathInFs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return fs.getBlockSizeLong() * fs.getAvailableBlocksLong();
        }
        // The 1L promotes the product to long before multiplying: 4096 × 1,000,000 = 4,096,000,000
        // exceeds the int maximum of 2,147,483,647 and would wrap in int math.
        return 1L * fs.getBlockSize() * fs.getAvailableBlocks();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Appends the copy suffix until the path does not exist. "a.txt" becomes "a.txt-副本", or
     * "a.txt-副本-副本" if that already exists, with one level of recursion per existing copy.
     */
    public static String buildCopyPathSuffix(String originalFilePath) {
        String retPath = originalFilePath + "-副本";
        if (new File(retPath).exists()) {
            retPath = buildCopyPathSuffix(retPath);
        }

        return retPath;
    }

    public static String buildCopyPathBeforeExtension(String originalFilePath) {
        String retPath;
        // sep is -1 when there is no separator. index > sep + 1 requires the dot to come after the
        // first character of the name, and the second test requires it not to be the last
        // character.
        int sep = originalFilePath.lastIndexOf(File.separatorChar);
        int index = originalFilePath.lastIndexOf(".");
        // "/d/a.txt" becomes "/d/a-副本.txt". "/d/.rc" (sep 2, index 3) and "/d/a." fail the test
        // and get the suffix at the end, for example "/d/.rc-副本".
        if (index > sep + 1 && index != originalFilePath.length() - 1) {
            retPath = originalFilePath.substring(0, index) + "-副本" + originalFilePath.substring(index);
            if (new File(retPath).exists()) {
                // Recursing on the result stacks the suffixes before the extension, giving
                // "/d/a-副本-副本.txt".
                retPath = buildCopyPathBeforeExtension(retPath);
            }
        } else {
            retPath = originalFilePath + "-副本";
            if (new File(retPath).exists()) {
                retPath = buildCopyPathBeforeExtension(retPath);
            }
        }
        return retPath;
    }

    /**
     * * 获取设备存储信息，包括内置存储、外置存放卡，SD存储卡，USB存储等
     */
    public static synchronized HashSet<String> getMountedStoragePaths() {
        // The set drops duplicates when several mount lines name the same path.
        HashSet<String> mountedStoragePaths = new HashSet<>();
        Process proc = null;
        BufferedReader br = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            // Each output line of the mount command is split on single spaces; the branches below
            // take either the second field or every field that mentions storage.
            proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            String mountedLine;
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                // Each keyword filter is a substring test on the whole line, so a keyword found in
                // the device, the path or the options drops the line.
                if (line.contains("secure")) continue;
                if (line.contains("asec")) continue;
                if (line.contains("legacy")) continue;
                if (line.contains("shell")) continue;
                if (line.contains("private")) continue;
                if (line.contains("obb")) continue;
                if (line.contains("media")) continue;
                if (line.contains("smb")) continue;
                if (line.contains("Boot0loader")) continue;
                if (line.contains("Reserve")) continue;
                if (line.contains("runtime")) continue;
                if (line.contains("bootloader")) continue;
                if (line.contains("storage/emulated")) continue;
                // "fat" also matches longer words such as vfat. This branch is tested first, so a
                // fuse or vold line containing it is handled here. The second field is kept only
                // if it contains "/", which also rejects the empty field that two adjacent spaces
                // produce.
                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        mountedLine = columns[1];
                        if (mountedLine != null && mountedLine.contains("/")) {
                            mountedStoragePaths.add(mountedLine);
                        }
                    }
                } else if (line.contains("/dev/fuse")) {
                    // Every field containing "storage" is added, so one line can add more than one
                    // path.
                    if (line.contains("/storage/") && !line.contains("/storage/emulated")) {
                        String columns[] = line.split(" ");
                        if (columns != null && columns.length > 1) {
                            for (String column : columns) {
                                if (column.contains("storage")) {
                                    mountedLine = column;
                                    mountedStoragePaths.add(mountedLine);
                                }
                            }
                        }
                    }
                } else if (line.contains("/dev/block/vold")) {
                    // For vold block devices the second field is added without the "/" check used
                    // in the fat branch.
                    if (!line.contains("/storage/emulated")) {
                        String columns[] = line.split(" ");
                        if (columns != null && columns.length > 1) {
                            mountedLine = columns[1];
                            mountedStoragePaths.add(mountedLine);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On any failure, the paths collected so far are still returned.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (proc != null) {
                // destroy ends the mount process if it is still alive after its output has been
                // read.
                proc.destroy();
            }
        }
        return mountedStoragePaths;
    }

    /**
     * 目录转换磁盘其他空间：第一个是总空间，第二个是可用空间
     */
    public static long[] getStorageTotalAndFree(String storagePath, long[] storage) {
        // storage must have at least two slots. Slot 0 gets the total and slot 1 the free bytes,
        // written in place, and the same array is returned. A null or empty path leaves it
        // unchanged.
        if (storagePath == null) {
            return storage;
        }

        //判断目录是否为内置卡的路径
        if (storagePath.equals(getExternalStoragePath())) {
            // For the external storage path, the total is blockCount × blockSize and the free
            // space is availableBlocks × blockSize, both taken from StorageStats.
            StorageStats storageStats = new StorageStats(storagePath);
            long blockSize = storageStats.getBlockSize();
            long blockCount = storageStats.getBlockCount();
            long availableBlocks = storageStats.getAvailableBlocks();
            storage[0] = blockCount * blockSize;
            storage[1] = blockSize * availableBlocks;
        } else {
            if (!TextUtils.isEmpty(storagePath)) {
                File path = new File(storagePath);
                // File.getTotalSpace returns 0 when the path does not name a partition, which
                // triggers the fallback below.
                long mTotalStorage = getTotalSpace(path);
                long mFreeStorage = path.getFreeSpace();

                // 总空间为0时，尝试通过子目录获取
                if (mTotalStorage == 0) {
                    // Takes the first entry that listFiles returns, whose order is unspecified,
                    // and descends at most two levels. If both levels still report 0, zeros are
                    // written.
                    File[] files = path.listFiles();
                    if (files != null && files.length > 0) {
                        if (files[0] != null) {
                            mTotalStorage = getTotalSpace(files[0]);
                            mFreeStorage = files[0].getFreeSpace();
                            // 仍为0时，再取下一级子目录
                            if (mTotalStorage == 0) {
                                files = files[0].listFiles();
                                if (files != null && files.length > 0) {
                                    if (files[0] != null) {
                                        mTotalStorage = getTotalSpace(files[0]);
                                        mFreeStorage = files[0].getFreeSpace();
                                    }
                                }
                            }
                        }
                    }
                }
                storage[0] = mTotalStorage;
                storage[1] = mFreeStorage;
            }
        }
        return storage;
    }

    public static File[] listDeviceDirectories(File parent) {
        // Keeps only the children whose FileTypeChecker type is 2. listFiles returns null when
        // parent is not a listable directory, and that null is passed through.
        return parent.listFiles(new FileFilter() {

            @Override
            public boolean accept(File path) {
                FileTypeChecker checker = FileTypeChecker.getInstance();
                return checker.getType(path) == 2;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static long getTotalSpace(File path) {
        // Returns -1 for null. Otherwise File gives 0 when the path does not name a partition.
        if (path == null) {
            return -1;
        }
        return path.getTotalSpace();
    }

    /**
     * Asked whether an existing destination may be overwritten.
     */
    public interface OnReplaceListener {
        boolean onReplace(File src, File dest);
    }

    /**
     * Copies the file src to dest, creating dest's folder. An existing dest is overwritten unless
     * listener says no (then nothing is copied and true is returned). Returns false when src is not
     * a file or the copy fails.
     */
    public static boolean copy(File src, File dest, OnReplaceListener listener) {
        if (!isRegularFile(src) || dest == null) {
            return false;
        }
        // An existing dest is deleted before copying. A listener's refusal counts as success and
        // leaves dest untouched; with no listener, dest is overwritten without asking.
        if (dest.exists()) {
            if (listener != null && !listener.onReplace(src, dest)) {
                return true;
            }
            if (!dest.delete()) {
                return false;
            }
        }
        File parent = dest.getParentFile();
        // Folders are created only when they are missing. A null parent means a bare name resolved
        // against the working directory.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // try-with-resources closes both streams even on failure. Each pass writes only the n
        // bytes just read, since the last read may fill the 8 KB buffer only partly.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns "" for null.
     */
    public static String getFileName(File file) {
        return file == null ? "" : file.getName();
    }

    /**
     * The text after the last dot of the file name, or "" when there is none.
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Only the last name segment is examined, so dots in folder names are ignored: "/a.b/c"
        // gives "". ".rc" gives "rc" and "a." gives "".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtension(File file) {
        // Delegates to the String overload through the file's path; null gives "".
        return file == null ? "" : getFileExtension(file.getPath());
    }

    /**
     * The whole file as UTF-8 text.
     */
    public static String readText(String path) throws IOException {
        // Text is decoded as UTF‑8 whatever the platform default is, and read in 4096-character
        // chunks until read returns -1. Unlike most helpers here, IOException reaches the caller.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
            return text.toString();
        }
    }
}
