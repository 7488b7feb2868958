/*
 * Creates fresh, empty log files under the app's cache directory, named by timestamp. getCrashFile
 * puts crash files in a crash folder, while resolveLogFile uses a log folder or a path the caller
 * gives. When asked, the folder is wiped once its direct contents reach MAX_CACHE_MB. The wipe
 * runs before the new file is made, so that pass never removes the new file.
 */
package app.crash;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFileUtils {
    public static final String DATE_PATTERN = "yyyyMMdd_HHmmss_SSS";
    public static final int KB_SIZE = 1024;
    public static final int MAX_CACHE_MB = 10;

    /**
     * Sums the sizes of direct entries only and counts whole megabytes: 10,485,760 bytes gives 10
     * and deletes everything, while 10,485,759 gives 9 and keeps all.
     */
    public static void trimDirectory(File dir) {
        File[] files;
        long total = 0;

        if (dir.exists()) {
            files = dir.listFiles();
            for (File file : files) {
                total += file.length();
            }
        }

        if (total / KB_SIZE / KB_SIZE >= MAX_CACHE_MB) {
            files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static File createLogFile(String directoryPath, String fileName, boolean clearOldLogs) {
        File file = null;
        File dir = new File(directoryPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (clearOldLogs) {
            trimDirectory(dir);
        }
        file = new File(dir, fileName);
        return recreateFile(file);
    }

    /**
     * Deletes any existing file so the caller always gets an empty one; if creation fails, the
     * error is printed and the File is still returned.
     */
    public static File recreateFile(File file) {
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    public static File resolveLogFile(Context context, File logFile, boolean clearOldLogs) {
        if (logFile == null) {
            String directoryPath = getCacheDirPath(context, "log");
            String fileName = createTimestampName();
            logFile = createLogFile(directoryPath, fileName, clearOldLogs);
        } else {
            logFile = ensureFile(logFile);
        }
        return logFile;
    }

    /**
     * An existing file is emptied, and an existing directory gets a new timestamped file inside
     * without trimming. A missing path is first turned into a directory by mkdirs, so the
     * recursive call takes the directory branch. Anything else, or a failed mkdirs, is returned
     * unchanged.
     */
    public static File ensureFile(File logFile) {
        File file;
        if (logFile.exists()) {
            if (logFile.isFile()) {
                file = recreateFile(logFile);
            } else if (logFile.isDirectory()) {
                file = createLogFile(logFile.getAbsolutePath(), createTimestampName(), false);
            } else {
                file = logFile;
            }
        } else {
            boolean created = logFile.mkdirs();
            if (created) {
                file = ensureFile(logFile);
            } else {
                file = logFile;
            }
        }

        return file;
    }

    public static String getCacheDirPath(Context context, String dirName) {
        String cachePath;
        // Prefers the external cache when storage is mounted or built in, and otherwise uses the
        // internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir() + "/" + dirName;
        } else {
            cachePath = context.getCacheDir() + "/" + dirName;
        }
        return cachePath;
    }

    public static String createTimestampName() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis())) + ".txt";
    }

    public static File getCrashFile(Context context, boolean clearOldLogs) {
        String directoryPath = getCacheDirPath(context, "crash");
        String fileName = createTimestampName();
        return createLogFile(directoryPath, fileName, clearOldLogs);
    }
}
