/*
 * Appends timestamped lines to a log file in the cache directory without blocking the caller. log
 * queues one task per message on a single-thread executor, so writes run one at a time in call
 * order. Each task resolves the file through getLogFile, which rebuilds it with createLogFile when
 * it is absent, then opens the file in append mode, writes the line and closes it. getInstance
 * hands out one shared instance, created through a holder class.
 */
package app.log;

import androidx.annotation.Nullable;

import app.storage.CacheDirs;

import utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileLogger {

    public static final String LOG_FILE_NAME = ".euthenia.txt";
    public static final String LOCK_NAME = "synchronized";
    /**
     * 9 * 1024 * 1024 = 9,437,184 bytes; createLogFile deletes a file longer than this before
     * creating a new, empty one.
     */
    public static final int MAX_FILE_SIZE = 9 * 1024 * 1024;
    /**
     * One worker thread, so queued lines never interleave and keep their order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * In this class it is used only inside executor tasks, which run one at a time.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
    @Nullable
    public File logFile;

    /**
     * Returns the log file, creating it again when it is missing.
     */
    public final File getLogFile() throws Throwable {
        // The exists check also catches a file deleted from outside. If createLogFile returns
        // null, logFile stays null and the next call tries again.
        if (logFile == null || !logFile.exists()) {
            logFile = createLogFile(CacheDirs.ensureCacheDir().getAbsolutePath(), LOG_FILE_NAME);
        }
        return logFile;
    }

    @Nullable
    public final File createLogFile(String filePath, String fileName) throws Throwable {
        File folder = new File(filePath);
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                return null;
            }
        }
        File logFile = new File(folder, fileName);
        // length() is 0 for a missing file, so a new path passes this check.
        if (logFile.length() > MAX_FILE_SIZE) {
            logFile.delete();
        }
        boolean createOk = false;
        if (!logFile.exists()) {
            try {
                // A false result (the file appeared meanwhile) or a thrown exception both lead to
                // returning null.
                createOk = logFile.createNewFile();
            } catch (Exception ignored) {
            }
        } else {
            createOk = true;
        }
        return createOk ? logFile : null;
    }

    public FileLogger() {}

    public static FileLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Lazy Holder
     */
    public static class InstanceHolder {
        /**
         * Built on the first getInstance call, when the holder class is initialised.
         */
        public static FileLogger INSTANCE = new FileLogger();
    }

    public void log(String message) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Each line is the timestamp, two spaces, a colon, the message, a space and CRLF.
                String logContent = dateFormat.format(new Date()) + "  :" + message + " \r\n";
                FileOutputStream fileOutputStream = null;
                try {
                    // A null file makes the stream constructor throw, and the catch below drops
                    // that line.
                    fileOutputStream = new FileOutputStream(getLogFile(), true);
                    fileOutputStream.write(logContent.getBytes("UTF-8"));
                } catch (Throwable ignored) {
                    // a failed write is dropped
                } finally {
                    // Runs after success or failure, so each line's stream is released.
                    IoUtils.closeQuietly(fileOutputStream);
                }
            }
        });
    }
}
