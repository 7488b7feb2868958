package com.dalsaria.euthenia.provider.dal.configuration.scheduler;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * 类描述：使用{@link Executor}创建{@link IAdScheduler}
 */
public class ExecutorScheduler implements IAdScheduler {

    /**
     * 线程执行器
     */
    public Executor executor;

    /**
     * Creates a ExecutorScheduler object
     *
     * @param executor Executor.This value cannot be null.
     */
    public ExecutorScheduler(@NonNull Executor executor) {
        // The executor must be non-null, otherwise call() fails with a NullPointerException.
        this.executor = executor;
    }

    @Override
    public void call(Runnable runnable) {
        // The thread used, queueing and rejection all follow the wrapped executor's policy.
        executor.execute(runnable);
    }
}
