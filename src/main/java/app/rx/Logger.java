/*
 * Sends log messages to android.util.Log under a default or given tag, choosing the priority by
 * comparing an int level against four level fields. Every convenience method (debug, info, warn,
 * error, verbose, logEvent) ends in printLog, and the throwable variants first go through
 * printLogWithThrowable, which adds the stack trace. The static enabled flag silences all output
 * and verbose gates only verbose(). Both flags are global state shared by every caller.
 */
package app.rx;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    /**
     * These level codes are compared by value in printLog and are not final, so reassigning one
     * changes which Log priority that number maps to.
     */
    public static int debugLevel = 1;
    public static int infoLevel = 2;
    public static int warnLevel = 3;
    public static int errorLevel = 4;
    /**
     * Default tag used by the overloads that take no tag argument.
     */
    public static String TAG = "mvp support";
    public static boolean enabled = true;
    public static boolean verbose = false;

    /**
     * Renders the stack trace of ex, as printStackTrace prints it including causes, into a string;
     * null gives an empty string so callers can concatenate without a check.
     */
    public static String getStackTraceString(Throwable ex) {
        if (ex == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    public static void printLog(String tag, String logMsg, int level) {
        if (!enabled) {
            return;
        }
        // Substitutes the text "null" so a missing message still produces a visible line.
        if (logMsg == null) {
            logMsg = "null";
        }

        if (debugLevel == level) {
            Log.d(tag, logMsg);
        } else if (infoLevel == level) {
            Log.i(tag, logMsg);
        } else if (warnLevel == level) {
            Log.w(tag, logMsg);
        } else if (errorLevel == level) {
            Log.e(tag, logMsg);
        } else {
            // Any level matching none of the four codes, such as 0 or 7, is logged at debug
            // priority.
            Log.d(tag, logMsg);
        }
    }

    public static void printLogWithThrowable(String tag, String logMsg, Throwable throwable, int level) {
        if (!enabled) {
            return;
        }

        // A null throwable leaves the message followed by a bare newline; error(tag, throwable)
        // passes an empty message, so its line starts with the newline and then the trace.
        String logLine = logMsg + "\n" + getStackTraceString(throwable);

        printLog(tag, logLine, level);
    }

    public static void debug(String logMsg) {
        printLog(TAG, logMsg, debugLevel);
    }

    public static void debug(String tag, String logMsg) {
        printLog(tag, logMsg, debugLevel);
    }

    public static void error(String tag, String logMsg) {
        printLog(tag, logMsg, errorLevel);
    }

    public static void error(String tag, String logMsg, Throwable throwable) {
        printLogWithThrowable(tag, logMsg, throwable, errorLevel);
    }

    public static void error(String tag, Throwable throwable) {
        error(tag, "", throwable);
    }

    public static void error(Throwable throwable) {
        printLogWithThrowable(TAG, "", throwable, errorLevel);
    }

    public static void info(String logMsg) {
        printLog(TAG, logMsg, infoLevel);
    }

    public static void info(String tag, String logMsg) {
        printLog(tag, logMsg, infoLevel);
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * Logs at debug level only while verbose is set.
     */
    public static void verbose(String logMsg) {
        if (verbose) {
            printLog(TAG, logMsg, debugLevel);
        }
    }

    /**
     * Logs where an event happened: its type and the class, method and line it came from.
     */
    public static void logEvent(String type, String className, String methodName, int lineNumber) {
        printLog(TAG, type + " at " + className + "." + methodName + ":" + lineNumber, infoLevel);
    }

    public static void warn(String logMsg, Throwable throwable) {
        printLogWithThrowable(TAG, logMsg, throwable, warnLevel);
    }

    public static void warn(String tag, String logMsg) {
        printLog(tag, logMsg, warnLevel);
    }

    public static void warn(String tag, String logMsg, Throwable throwable) {
        printLogWithThrowable(tag, logMsg, throwable, warnLevel);
    }

    public static void warn(Throwable throwable) {
        printLogWithThrowable(TAG, "", throwable, warnLevel);
    }
}
