/*
 * Starts a new unpooled Thread for every Runnable, so call returns at once and tasks run
 * concurrently.
 */
package com.dalsaria.euthenia.provider.dal.configuration.scheduler;

/**
 * 类描述：{@link IAdScheduler}的实现，它创建一个新线程以异步执行任务。
 */
public final class NewThreadScheduler implements IAdScheduler {

    public static final NewThreadScheduler NEW_THREAD_SCHEDULER = new NewThreadScheduler();

    @Override
    public void call(Runnable runnable) {
        new Thread(runnable).start();
    }
}
