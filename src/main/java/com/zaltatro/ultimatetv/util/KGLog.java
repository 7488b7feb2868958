package com.zaltatro.ultimatetv.util;

import android.util.Log;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The SDK's log facade, written through android.util.Log, or through the {@link SelfLog} set with
 * setSelfLog. d, i, v, w and dF write only while DEBUG is on (UltimateTv.enableLog sets it); e and
 * printStackTrace always write. httpApiDebug (enableHttpApiLog) and the strict log mode are read by
 * the callers to decide what they log.
 */
public final class KGLog {
    public static final int LOG_MODE_NORMAL = 0;
    public static final int LOG_MODE_STRICT = 1;

    @IntDef({LOG_MODE_NORMAL, LOG_MODE_STRICT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LOGMODE {
    }

    public static volatile boolean DEBUG = false;
    public static volatile boolean httpApiDebug = false;
    public static volatile boolean nativeLog = false;
    private static volatile int logMode = LOG_MODE_NORMAL;
    private static volatile SelfLog selfLog;

    private KGLog() {
    }

    /**
     * Receives every line instead of android.util.Log once set.
     */
    public abstract static class SelfLog {
        public abstract void log(int priority, String tag, String msg);
    }

    /**
     * Nothing to prepare: output goes straight to android.util.Log or the SelfLog.
     */
    public static void init() {
    }

    public static void setSelfLog(SelfLog log) {
        selfLog = log;
    }

    public static void setDebug(boolean enable) {
        DEBUG = enable;
    }

    public static void enableHttpApiLog(boolean enable) {
        httpApiDebug = enable;
    }

    public static void setNativeLog(boolean enable) {
        nativeLog = enable;
    }

    public static void setLogMode(@LOGMODE int mode) {
        logMode = mode;
    }

    public static boolean isStrictLogMode() {
        return logMode == LOG_MODE_STRICT;
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            print(Log.VERBOSE, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            print(Log.DEBUG, tag, msg);
        }
    }

    /**
     * Formats msg with args (String.format) before writing at debug level.
     */
    public static void dF(String tag, String format, Object... args) {
        if (DEBUG) {
            print(Log.DEBUG, tag, String.format(format, args));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            print(Log.INFO, tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            print(Log.WARN, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void printStackTrace(String tag, Throwable t) {
        printStackTrace(tag, t, null);
    }

    public static void printStackTrace(String tag, Throwable t, String msg) {
        String trace = Log.getStackTraceString(t);
        print(Log.ERROR, tag, msg == null ? trace : msg + "\n" + trace);
    }

    private static void print(int priority, String tag, String msg) {
        String text = msg == null ? "null" : msg;
        SelfLog log = selfLog;
        if (log != null) {
            log.log(priority, tag, text);
        } else {
            Log.println(priority, tag == null ? "KGLog" : tag, text);
        }
    }
}
