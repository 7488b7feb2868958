/*
 * Static file helpers: sizing files and directory trees, reading total and free space at a path,
 * building "-副本" copy names that don't clash, creating directories, listing entries by file type,
 * recursive deletion, and starting chmod or mount as processes. getMountedVolumes reads the mount
 * command's output line by line and picks out storage mount points. The chmod helpers start
 * processes without waiting for them. No method keeps state between calls.
 */
package copy;

import android.annotation.TargetApi;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;

import app.util2.FileTypeChecker;
import app.util2.StorageStats;

public class FileUtils {
    public final static long KB = 1024;
    public final static long MB = 1024 * KB;
    public final static long GB = 1024 * MB;

    public final static long MILLIS_PER_SECOND = 1000;
    public final static long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public final static long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

    /**
     * The operands are long, so 32 * GB is 34,359,738,368 and cannot overflow int.
     */
    public final static long SIZE_4GB = 4 * GB;
    public final static long SIZE_8GB = 8 * GB;
    public final static long SIZE_16GB = 16 * GB;
    public final static long SIZE_32GB = 32 * GB;


    /**
     * Changes the parent first, then the file. Each command starts without being waited on, so the
     * mode may not be applied yet when this returns. Each path is passed as one argument, so a path
     * containing spaces stays whole.
     */
    public static void chmod777(File file) {
        execShell(new String[]{"chmod", "777", file.getParentFile().getAbsolutePath()});
        execShell(new String[]{"chmod", "777", file.getAbsolutePath()});
    }

    /**
     * Runtime.exec(String) splits cmd on whitespace, so a path containing spaces becomes several
     * arguments; chmod777 uses the array form instead.
     */
    public static void execShell(String cmd) {
        try {
            // The process is not waited on and its pipes are closed unread; a failure to start is
            // only printed.
            closeStreams(Runtime.getRuntime().exec(cmd));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void execShell(String[] cmd) {
        try {
            closeStreams(Runtime.getRuntime().exec(cmd));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the child's input, output and error pipes without reading any output.
     */
    private static void closeStreams(Process process) throws IOException {
        process.getOutputStream().close();
        process.getInputStream().close();
        process.getErrorStream().close();
    }

    /**
     * Deletes all of the files in a directory, then deletes the directory.
     *
     * @param directory directory to remove
     * @return true if the directory was successfully deleted, false otherwise
     */
    public static boolean deleteRecursively(File directory) {
        if (directory == null) {
            return false;
        }

        if (!directory.exists()) {
            return true; // if the directory doesn't exist, it's technically deleted
        }

        if (!directory.isDirectory()) {
            return false; // referenced objects to be deleted shouldn't be files
        }

        // A null listing, as for an unreadable directory, is treated as empty, and the final
        // delete decides the result.
        File[] contents = directory.listFiles();

        if (contents != null) {
            // Stops at the first entry that can't be deleted and leaves the later entries in
            // place.
            for (File content : contents) {
                if (content.isFile()) {
                    if (!content.delete()) {
                        return false;
                    }
                } else if (content.isDirectory()) {
                    if (!deleteRecursively(content)) {
                        return false;
                    }
                }
            }
        }

        return directory.delete();
    }

    /**
     * Returns path when it existed and was deleted, and null for an empty, missing or undeletable
     * path. For example, an existing "/d/a.txt" that deletes gives "/d/a.txt", while a missing one
     * gives null, unlike deleteRecursively's true.
     */
    public static String deletePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isDirectory()) {
                    if (!deleteRecursively(file)) {
                        path = null;
                    }
                } else {
                    if (!deleteFileIfPresent(file)) {
                        path = null;
                    }
                }
                return path;
            }
        }
        return null;
    }


    /**
     * Deletes all files and sub folders under the given path, keeping the path itself.
     */
    public static boolean deleteContents(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }

        if (!file.isDirectory()) {
            return false;
        }

        File[] contents = file.listFiles();

        if (contents == null || contents.length == 0) {
            return true;
        }

        // Stops at the first failure and returns false, leaving the remaining entries.
        for (File content : contents) {
            if (content.isFile()) {
                if (!content.delete()) {
                    return false;
                }
            } else if (content.isDirectory()) {
                if (!deleteRecursively(content)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Synchronized on the class, so concurrent calls run mount one at a time. A line containing
     * any skip word anywhere, device and options included, is dropped. Remaining lines are checked
     * in order: a "fat" line takes its second space-separated column, a /dev/fuse line under
     * /storage/ takes every column containing "storage", and a /dev/block/vold line takes its
     * second column. An error stops reading and returns what was already collected, and the
     * HashSet merges duplicates.
     */
    public static synchronized HashSet<String> getMountedVolumes() {
        HashSet<String> paths = new HashSet<String>();
        Process proc = null;
        BufferedReader br = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec"))
                    continue;
                if (line.contains("legacy"))
                    continue;
                if (line.contains("shell"))
                    continue;
                if (line.contains("private"))
                    continue;
                if (line.contains("obb"))
                    continue;
                if (line.contains("media"))
                    continue;
                if (line.contains("smb"))
                    continue;
                if (line.contains("Boot0loader"))
                    continue;
                if (line.contains("Reserve"))
                    continue;
                if (line.contains("runtime"))
                    continue;
                if (line.contains("bootloader"))
                    continue;
                if (line.contains("storage/emulated")) {
                    // just continue , this is internal storage
                    continue;
                }
                if (line.contains("fat")) {// TF card
                    // For "/dev/block/vold/public:179,1 /storage/1234-5678 vfat rw 0 0", "vfat"
                    // matches "fat" first, so "/storage/1234-5678" is taken.
                    String columns[] = line.split(" ");
                    if (columns.length > 1) {
                        String tail = columns[1];
                        if (tail != null && tail.contains("/")) {
                            paths.add(tail);
                        }
                    }
                } else if (line.contains("/dev/fuse")) {// FUSE-mounted external storage
                    if (line.contains("/storage/") && !line.contains("/storage/emulated")) {
                        String columns[] = line.split(" ");
                        if (columns.length > 1) {
                            for (String column : columns) {
                                if (column.contains("storage")) {
                                    paths.add(column);
                                }
                            }
                        }
                    }
                } else if (line.contains("/dev/block/vold")) {
                    if (line.contains("/storage/emulated")) {
                        // just continue , this is internal storage
                        continue;
                    }
                    // add otg device
                    String columns[] = line.split(" ");
                    if (columns.length > 1) {
                        paths.add(columns[1]);
                    }
                }
            }
        } catch (Exception e) {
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
                // Ends the mount process whether or not its output was read to the end.
                proc.destroy();
            }
        }
        return paths;
    }

    /**
     * 获取文件夹大小，不是文件夹时返回 -1
     */
    public static long getDirSize(File file) {
        // 判断是否为文件夹
        if (file.isDirectory()) {
            long dirSize = 0;

            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length != 0) {
                for (File child : listFiles) {
                    // Missing or unreadable children add nothing, so an empty or unlistable
                    // directory sizes 0, unlike the -1 for a non-directory.
                    if (child.exists() && child.canRead()) {
                        if (child.isDirectory()) {// 如果下面还有文件
                            dirSize += getDirSize(child);
                        } else {// 如果是文件则直接相加
                            dirSize += child.length();
                        }
                    }

                }
            }
            return dirSize;
        } else {
            return -1;
        }

    }

    /**
     * Fills space[0] with total bytes and space[1] with free bytes for path and returns the same
     * array. A null or empty path leaves the array as given; FileCopier passes a fresh long[2], so
     * free space then reads 0.
     */
    public static long[] getStorageSpace(String path, long[] space) {
        if (null == path) {
            return space;
        }
        // Only an exact match of the external storage root uses block counts, and its free figure
        // counts available blocks. A subdirectory or a trailing separator takes the File branch
        // below.
        if (path.equals(getExternalStoragePath())) {
            StorageStats ss = new StorageStats(path);
            long blockSize = ss.getBlockSize();
            long blockCnt = ss.getBlockCount();
            long availCnt = ss.getAvailableBlocks();

            space[0] = blockSize * blockCnt;
            space[1] = blockSize * availCnt;

            return space;
        }

        if (!TextUtils.isEmpty(path)) {
            File storageDir = new File(path);
            long totalSpace = getTotalSpace(storageDir);
            long freeSpace = storageDir.getFreeSpace();
            if (totalSpace == 0) {
                // some devices sometimes return 0
                File[] childs = storageDir.listFiles();
                // File.getTotalSpace gives 0 for a path that names no partition, so the first
                // entry listed is tried, then that entry's first entry; listFiles gives no order
                // guarantee.
                if (null != childs && childs.length > 0) {
                    //  如果是sdcard/a/,这样的情况我们要特殊处理。
                    if (null != childs[0]) {
                        totalSpace = getTotalSpace(childs[0]);
                        freeSpace = childs[0].getFreeSpace();
                        if (totalSpace == 0) {
                            File[] childChilds = childs[0].listFiles();
                            if (null != childChilds && childChilds.length > 0 && null != childChilds[0]) {
                                totalSpace = getTotalSpace(childChilds[0]);
                                freeSpace = childChilds[0].getFreeSpace();
                            }
                        }
                    }
                }

            }
            // If both fallbacks give 0, the zero total and the free space of the last path tried
            // are stored.
            space[0] = totalSpace;
            space[1] = freeSpace;
        }

        return space;
    }

    /**
     * Returns the length of a regular file, or -1 otherwise.
     */
    public static long getFileSize(File file) {
        if (!isRegularFile(file)) {
            return -1;
        }

        return file.length();
    }

    /**
     * A missing path adds nothing, so a 10-byte file plus one missing path totals 10. Directories
     * are sized with all their files, not only those listImageFiles accepts.
     */
    public static long getTotalSize(List<String> paths) {
        long totalSize = 0;
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            long size = file.isDirectory() ? getDirSize(file) : getFileSize(file);
            if (size > 0) {
                totalSize += size;
            }
        }
        return totalSize;
    }

    /**
     * Null when external storage is not mounted, so getStorageSpace's exact-match branch cannot be
     * taken then.
     */
    public static String getExternalStoragePath() {
        File path = null;
        if (isExternalStorageMounted()) {
            path = Environment.getExternalStorageDirectory();
        }
        return (path == null) ? null : path.getAbsolutePath();
    }

    /**
     * Inserts "-副本" before the extension, or appends it when there is none, and repeats until no
     * file exists at the result. For example, "/d/a.jpg" gives "/d/a-副本.jpg", then
     * "/d/a-副本-副本.jpg" if that exists; "/d/.cfg" and "/d/a." count as having no extension and give
     * "/d/.cfg-副本" and "/d/a.-副本".
     */
    public static String makeCopyName(String name) {
        final String copyString = "-副本";
        int sep = name.lastIndexOf(File.separatorChar);
        int index = name.lastIndexOf(".");
        if (index <= sep + 1 || index == name.length() - 1) {
            name = name + copyString;
            File file = new File(name);
            name = file.exists() ? makeCopyName(name) : name;
        } else {
            name = name.substring(0, index) + copyString + name.substring(index);
            File file = new File(name);
            name = file.exists() ? makeCopyName(name) : name;
        }
        return name;
    }

    /**
     * 生成副本名字
     */
    public static String makeUniqueCopyName(String name) {
        // Always appends, even after an extension: "/d/pics" becomes "/d/pics-副本", then
        // "/d/pics-副本-副本" while each already exists.
        name = name + "-副本";
        File file = new File(name);
        return file.exists() ? makeUniqueCopyName(name) : name;
    }

    /**
     * True for an existing directory or when mkdirs creates it along with any missing parents;
     * false for null or an existing non-directory.
     */
    public static boolean ensureDirectory(File dir) {
        return (dir != null) && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * True when the file is absent or was deleted; false for null, a directory, or a failed
     * delete.
     */
    public static boolean deleteFileIfPresent(File file) {
        return (file != null) && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * Keeps only entries for which FileTypeChecker returns 2, so subdirectories appear only if
     * they get that value too. listFiles returns null when file is not a readable directory.
     */
    public static File[] listImageFiles(File file) {
        return file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return FileTypeChecker.getInstance().getFileType(pathname) == 2;
            }
        });
    }

    /**
     * Gives -1 for null; otherwise File.getTotalSpace, which is 0 when the path names no
     * partition, as for a missing path.
     */
    @TargetApi(9)
    public static long getTotalSpace(File path) {
        if (path == null) {
            return -1;
        }

        return path.getTotalSpace();
    }

    /**
     * Only MEDIA_MOUNTED counts, so read-only media returns false.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isRegularFile(File file) {
        return (file != null) && file.exists() && file.isFile();
    }

}
