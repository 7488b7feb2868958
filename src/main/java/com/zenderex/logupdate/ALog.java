package com.zenderex.logupdate;

import android.util.Log;

/**
 * Log output of the log-upload module, under one tag.
 */
public final class ALog {

    public static final String TAG = "LogUpdate";

    private ALog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
