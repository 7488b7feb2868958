package com.zaltatro.ultimatetv.util;

/**
 * Calls a listener that may be absent: nothing happens when it is null, and an exception the
 * listener throws is logged instead of reaching the SDK code that notified it.
 */
public final class CallbackUtil {

    private static final String TAG = "CallbackUtil";

    private CallbackUtil() {
    }

    public interface Action<T> {
        void call(T callback) throws Exception;
    }

    public static <T> void catchAndCheckNull(T callback, Action<T> action) {
        if (callback == null || action == null) {
            return;
        }
        try {
            action.call(callback);
        } catch (Throwable t) {
            KGLog.e(TAG, "callback threw: " + t);
            KGLog.printStackTrace(TAG, t);
        }
    }
}
