package com.dalsaria.utils;

import android.os.SystemClock;

/**
 * Guards against repeated clicks: one shared clock for the whole app.
 */
public final class ClickUtils {
    private static final long DEFAULT_INTERVAL_MILLIS = 500;
    private static long lastClickTime = -1;

    private ClickUtils() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL_MILLIS);
    }

    /**
     * True when the previous accepted click was less than intervalMillis ago. Only an accepted
     * (not fast) click moves the clock.
     */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
