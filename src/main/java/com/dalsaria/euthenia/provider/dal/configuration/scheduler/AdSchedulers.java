package com.dalsaria.euthenia.provider.dal.configuration.scheduler;

import java.util.concurrent.Executor;

/**
 * 类描述：{@link IAdScheduler}默认提供
 */
public final class AdSchedulers {

    /**
     * 在主线程中运行Runnable
     */
    public static final MainScheduler MAIN = MainScheduler.MAIN_SCHEDULER;

    /**
     * 在当前线程中同步运行Runnable
     */
    public static final ImmediateScheduler IMMEDIATE = ImmediateScheduler.IMMEDIATE_SCHEDULER;

    /**
     * 在新线程中运行Runnable
     */
    public static final NewThreadScheduler NEW_THREAD = NewThreadScheduler.NEW_THREAD_SCHEDULER;

    /**
     * Creates an ExecutorScheduler object
     *
     * @param executor An implementation of {@link Executor} interface
     * @return A newly initialize {@link ExecutorScheduler}
     */
    public static ExecutorScheduler from(Executor executor) {
        // Each call wraps the executor in a new scheduler. The shared constants above are
        // singletons.
        return new ExecutorScheduler(executor);
    }
}
