package com.zaltatro.ultimatetv.framework.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's background threads: execute queues work on a small fixed pool, executeImmediately
 * runs it at once on a cached pool that grows as needed, postToMainThread hands it to the main
 * looper.
 */
public final class KGThreadPool {

    private static final int CORE_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors(), 4));

    private static volatile KGThreadPool instance;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final ExecutorService queued;
    private final ExecutorService immediate;

    private KGThreadPool() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedFactory("kg-pool-"));
        pool.allowCoreThreadTimeOut(true);
        queued = pool;
        immediate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new NamedFactory("kg-now-"));
    }

    public static KGThreadPool getInstance() {
        if (instance == null) {
            synchronized (KGThreadPool.class) {
                if (instance == null) {
                    instance = new KGThreadPool();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            queued.execute(runnable);
        }
    }

    public void executeImmediately(Runnable runnable) {
        if (runnable != null) {
            immediate.execute(runnable);
        }
    }

    public static void postToMainThread(Runnable runnable) {
        if (runnable != null) {
            MAIN_HANDLER.post(runnable);
        }
    }

    private static final class NamedFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        NamedFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
