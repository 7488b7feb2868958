package com.dalsaria.euthenia.provider.dal.configuration.scheduler;

/**
 * 类描述：线程调度
 */
public interface IAdScheduler {

    /**
     * 将Runnable安排到预先确定的线程中执行
     *
     * @param runnable
     */
    void call(Runnable runnable);
}
