/*
 * Holds two thread pools, one for network work and one for database work, plus a shared map from a
 * download key to its thread. Both pools use the same sizing: between 2 and 4 core threads
 * depending on the CPU count, at most 2×CPU+1 threads, a 128-slot queue each, and a 30-second idle
 * timeout. When a pool's queue is full and no more threads can be added, the oldest queued task is
 * dropped to admit the new one.
 */
package com.dalsaria.euthenia.provider.dal.configuration.thread;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class EutheniaThreads {

    /**
     * 空闲线程存活时间（秒）
     */
    public static final int KEEP_ALIVE_SECONDS = 30;

    /**
     * CPU 数量
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * 核心线程数：至少有两个线程
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    /**
     * 最大线程数：两倍 CPU 数 + 1
     */
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * volatile only makes the map reference visible across threads. Puts and removes go straight
     * to the HashMap through the static accessors.
     */
    public volatile static Map<String, Thread> downloadThreads;

    static {
        downloadThreads = new HashMap<>();
    }

    /**
     * ThreadPoolExecutor queues tasks before it grows. Threads beyond the core count are created
     * only once these 128 slots are full.
     */
    private static final int POOL_QUEUE_SIZE_FOR_NET = 128;

    /**
     * Netf线程池线程工厂
     */
    public static final ThreadFactory THREAD_FACTORY_FOR_NET = new ThreadFactory() {
        public final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Each factory numbers its threads from 1, giving names such as "EutheniaNET #1",
            // "EutheniaNET #2".
            return new Thread(r, "EutheniaNET #" + mCount.getAndIncrement());
        }
    };

    /**
     * Netf线程池队列
     */
    public static final BlockingQueue<Runnable> POOL_WORK_QUEUE_FOR_NET = new LinkedBlockingQueue<>(POOL_QUEUE_SIZE_FOR_NET);

    private static final int POOL_QUEUE_SIZE_FOR_DB = 128;


    /**
     * Dbf线程池线程工厂
     */
    public static final ThreadFactory THREAD_FACTORY_FOR_DB = new ThreadFactory() {
        public final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "EutheniaDB #" + mCount.getAndIncrement());
        }
    };

    /**
     * Dbf线程池队列
     */
    public static final BlockingQueue<Runnable> POOL_WORK_QUEUE_FOR_DB = new LinkedBlockingQueue<>(POOL_QUEUE_SIZE_FOR_DB);


    /**
     * 网络线程池
     */
    public static final Executor EXECUTOR_NET;

    /**
     * 数据库线程池
     */
    public static final Executor EXECUTOR_DB;


    static {
        //EutheniaNET
        ThreadPoolExecutor threadPoolExecutorNet = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                POOL_WORK_QUEUE_FOR_NET,
                THREAD_FACTORY_FOR_NET,
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );

        // Core threads also exit after 30 idle seconds, so an idle pool can shrink to zero
        // threads.
        threadPoolExecutorNet.allowCoreThreadTimeOut(true);
        EXECUTOR_NET = threadPoolExecutorNet;

        //EutheniaDB
        ThreadPoolExecutor threadPoolExecutorDb = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                POOL_WORK_QUEUE_FOR_DB,
                THREAD_FACTORY_FOR_DB,
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );

        threadPoolExecutorDb.allowCoreThreadTimeOut(true);
        EXECUTOR_DB = threadPoolExecutorDb;
    }


    public static Map<String, Thread> getDownloadThreads() {
        // Returns the live map itself, so callers see and can change the shared entries.
        return downloadThreads;
    }

    public static void setDownloadThreads(String key, Thread value) {
        // Putting the same key again replaces the previous thread entry.
        downloadThreads.put(key, value);
    }

    public static void removeDownloadThreads(Object key) {
        downloadThreads.remove(key);
    }
}
