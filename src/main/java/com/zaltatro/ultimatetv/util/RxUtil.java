package com.zaltatro.ultimatetv.util;

import io.reactivex.disposables.Disposable;

/**
 * Null-safe disposal of Rx subscriptions.
 */
public final class RxUtil {

    private RxUtil() {
    }

    /**
     * Disposes the subscription unless it is null or already disposed.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
