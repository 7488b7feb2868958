package com.zaltatro.ultimatetv.util;

import android.os.HandlerThread;

/**
 * Thread helpers of the SDK.
 */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    /**
     * Ends the thread's looper after the messages already due; null is ignored.
     */
    public static void quitHandlerThread(HandlerThread thread) {
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
