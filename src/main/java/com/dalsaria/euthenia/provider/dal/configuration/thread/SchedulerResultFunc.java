/*
 * Base ResultFunc that forwards results and failures to subclass hooks. Any Throwable a hook
 * throws is logged through ELog instead of reaching the caller. The hooks run directly on the
 * thread that calls onResult or onFailed.
 */
package com.dalsaria.euthenia.provider.dal.configuration.thread;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.dal.configuration.scheduler.AdSchedulers;
import com.dalsaria.euthenia.provider.dal.configuration.scheduler.IAdScheduler;
import com.dalsaria.euthenia.util.log.ELog;
import com.dalsaria.euthenia.util.usage.ResultFunc;

public abstract class SchedulerResultFunc<T> implements ResultFunc<T> {
    public static final String TAG = "SchedulerResultFunc";

    public IAdScheduler iAdScheduler;

    public SchedulerResultFunc() {
        // The no-argument form stores the main-thread scheduler.
        this(AdSchedulers.MAIN);
    }

    public SchedulerResultFunc(@Nullable IAdScheduler iAdScheduler) {
        // A null argument leaves the field null; it does not fall back to the main scheduler.
        if (iAdScheduler != null) {
            this.iAdScheduler = iAdScheduler;
        }
    }

    @Override
    public final void onResult(T t) {
        try {
            onResultOnScheduler(t);
        } catch (Throwable e) {
            ELog.e(TAG, e);
        }
    }

    @Override
    public final void onFailed(Throwable throwable) {
        try {
            onFailedOnScheduler(throwable);
        } catch (Throwable e) {
            ELog.e(TAG, e);
        }
    }

    /**
     * onResult回调，异常会被捕获并记录
     *
     * @param t
     */
    public abstract void onResultOnScheduler(T t);

    /**
     * onFailed回调，异常会被捕获并记录
     *
     * @param throwable
     */
    public abstract void onFailedOnScheduler(Throwable throwable);
}
