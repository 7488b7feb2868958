/*
 * Android log wrappers at debug, info and error levels, each with or without a tag, all gated by
 * one static flag.
 */
package app.core;

import android.util.Log;

public final class Logger {

    /**
     * Tag used by the untagged methods.
     */
    public static final String DEFAULT_TAG = "UtilLog";


    public static void debugTagged(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }


    public static void debug(String message) {
        if (enabled) {
            Log.d(DEFAULT_TAG, message);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * False by default, so nothing is logged until setEnabled(true) is called.
     */
    public static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void infoTagged(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void info(String message) {
        if (enabled) {
            Log.i(DEFAULT_TAG, message);
        }
    }

    public static void errorTagged(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(DEFAULT_TAG, message);
        }
    }
}
