/*
 * Routes uncaught exceptions to a crash log. init installs the shared instance as the default
 * handler and remembers the previous one. On each crash it calls the listener's stop, writes the
 * stack trace to a new timestamped file from LogFileUtils.getCrashFile, prints the trace, and then
 * hands off to the previous handler or kills the process. setListener must be called before any
 * crash arrives, because the listener is used without a null check.
 */
package app.crash;

import crash.CrashStopListener;
import utils.IoUtils;

import android.app.Application;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 捕获应用崩溃异常，自动生成错误日志
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler INSTANCE = new CrashHandler();


    public Thread.UncaughtExceptionHandler defaultHandler;
    public Application application;
    public boolean clearOldLogs;
    public CrashStopListener listener;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void setListener(CrashStopListener listener) {

        this.listener = listener;
    }

    /**
     * Saves the prior handler before replacing it, so crashes still reach it afterwards;
     * clearOldLogs is applied each time a crash file is created.
     */
    public CrashHandler init(Application application, boolean clearOldLogs) {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.application = application;
        this.clearOldLogs = clearOldLogs;
        return this;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        listener.stop();
        saveCrashLog(throwable);
        throwable.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public final void saveCrashLog(Throwable throwable) {
        File file = LogFileUtils.getCrashFile(application, clearOldLogs);
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            printWriter.println();
            throwable.printStackTrace(printWriter);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(printWriter);
        }
    }
}
