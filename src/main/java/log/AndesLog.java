package log;

import android.util.Log;

/**
 * Log output of the device-link (andes) module, under one tag.
 */
public final class AndesLog {

    public static final String TAG = "Andes";

    private AndesLog() {
    }

    public static void debug(String msg) {
        if (!LogSwitch.enabled) return;
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (!LogSwitch.enabled) return;
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (!LogSwitch.enabled) return;
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (!LogSwitch.enabled) return;
        Log.e(TAG, String.valueOf(msg));
    }
}
