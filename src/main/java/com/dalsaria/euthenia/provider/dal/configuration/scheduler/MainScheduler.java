package com.dalsaria.euthenia.provider.dal.configuration.scheduler;

import android.os.Handler;
import android.os.Looper;

/**
 * 类描述：Schedules a {@link Runnable} by posting it to main thread
 */
public final class MainScheduler implements IAdScheduler {

    public static final MainScheduler MAIN_SCHEDULER = new MainScheduler();

    /**
     * Bound to the main looper when the class loads, so it can be created from any thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void call(Runnable runnable) {
        // Always queued for later, even when the caller is already on the main thread.
        MAIN_HANDLER.post(runnable);
    }
}
