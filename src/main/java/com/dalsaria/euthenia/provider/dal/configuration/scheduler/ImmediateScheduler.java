/*
 * Runs each Runnable synchronously on the calling thread. call returns after it finishes, and its
 * exceptions reach the caller.
 */
package com.dalsaria.euthenia.provider.dal.configuration.scheduler;

/**
 * 类描述：该类实现{@link IAdScheduler}接口，但它在当前线程中同步执行任务。
 */
public final class ImmediateScheduler implements IAdScheduler {

    public static final ImmediateScheduler IMMEDIATE_SCHEDULER = new ImmediateScheduler();

    @Override
    public void call(Runnable runnable) {
        runnable.run();
    }
}
