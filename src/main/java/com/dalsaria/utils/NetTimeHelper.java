package com.dalsaria.utils;

import android.os.SystemClock;

import com.zaltatro.ultimatetv.api.SignUtil;
import com.zaltatro.ultimatetv.time.ServerTimeManager;

/**
 * Network time, taken from the server time the SDK fetches (ServerTimeManager). The callback gets
 * the current network time in milliseconds, or 0 when none could be had.
 */
public final class NetTimeHelper {

    public interface Callback {
        void onResult(long netTimeStamp);
    }

    private NetTimeHelper() {
    }

    /**
     * Fetches on a background thread (waiting at most a few seconds) and calls back there.
     */
    public static void requestNetTime(final Callback callback) {
        new Thread(() -> {
            long time = 0;
            try {
                ServerTimeManager.getInstance().awaitServerTime();
                if (SignUtil.sServerTime > 0) {
                    time = SignUtil.sServerTime + SystemClock.uptimeMillis() - SignUtil.sUptimeMillisWhenGetServerTime;
                }
            } catch (Throwable ignored) {
                // no network time
            }
            callback.onResult(time);
        }, "NetTimeHelper").start();
    }
}
