package com.dalsaria.utils;

import android.os.Looper;

import app.threading.Handlers;

/**
 * Runs work on the main thread through the main-looper handler.
 */
public final class MainThreadHelper {
    private MainThreadHelper() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs r now when called on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            Handlers.mainHandler.post(r);
        }
    }

    public static void post(Runnable r) {
        Handlers.mainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        Handlers.mainHandler.postDelayed(r, delayMillis);
    }
}
