// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine;

/** Where the engine's log lines go. */
public class NLog {

    public interface Logger {
        void info(String msg);

        void error(String msg);

        void debug(String msg);

        void onLoadLibSuccessByFilePath(String msg);

        void onLoadLibSuccessByName(String msg);

        void uploadException(Throwable t);

        void sendSoLoadException(Throwable t);

        void printException(Throwable t);

        void verbose(String tag, String msg);

        void info(String tag, String msg);

        void error(String tag, String msg);

        void debug(String tag, String msg);

        boolean isDebug();

        void error(String tag, String msg, Throwable t);
    }

    private static volatile Logger logger;

    public static void setLogger(Logger logger) {
        NLog.logger = logger;
    }

    public static Logger getLogger() {
        return logger;
    }
}
