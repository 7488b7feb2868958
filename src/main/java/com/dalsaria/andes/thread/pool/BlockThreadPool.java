/*
 * Wraps a ThreadPoolExecutor of 4 to 16 threads with a 20-slot bounded queue. Its rejection
 * handler waits briefly for queue space instead of failing at once. Tasks enter through execute(),
 * and threads are named from the pool symbol and a per-pool counter.
 */
package com.dalsaria.andes.thread.pool;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BlockThreadPool {

    private String symbol = "BlockThreadPool";

    private final int BLOCK_TIME = 200;

    private final int CORE_POOL_SIZE = 4;// 核心线程数
    private final int MAX_POOL_SIZE = 16; //最大线程数

    /**
     * 30 seconds, so threads above the 4 core ones exit after idling this long.
     */
    private final int KEEP_ALIVE_TIME = 1000 * 30;
    private final TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;

    private ThreadPoolExecutor threadPoolExecutor;


    public BlockThreadPool(String symbol) {
        // A null or empty symbol keeps the default name.
        if (!TextUtils.isEmpty(symbol)) {
            this.symbol = symbol;
        }
        // New tasks fill the queue once 4 threads are busy. When 20 tasks wait, up to 12 extra
        // threads start. Only with 16 threads running and the queue full does the rejection
        // handler run.
        threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_TIME, TIME_UNIT,
                new ArrayBlockingQueue<Runnable>(20), new BLockThreadFactory(),
                new BlockRejectedExcutionHandler()
        );
    }


    public void execute(Runnable runnable) {
        if (threadPoolExecutor != null) {
            threadPoolExecutor.execute(runnable);
        }
    }

    public void shutDown() {
        if (threadPoolExecutor != null) {
            threadPoolExecutor.shutdown();
        }
    }

    public class BLockThreadFactory implements ThreadFactory {
        private AtomicInteger count = new AtomicInteger(0);

        private BLockThreadFactory() {
        }

        @Override
        public Thread newThread(@NonNull final Runnable r) {
            Thread thread = new Thread(r);
            thread.setPriority(Thread.NORM_PRIORITY);
            // addAndGet returns the new count, so the first thread is numbered 1.
            thread.setName("com.dalsaria.andes-" + symbol + "-" + count.addAndGet(1));
            return thread;
        }
    }


    public class BlockRejectedExcutionHandler implements RejectedExecutionHandler {

        private BlockRejectedExcutionHandler() {
        }

        @Override
        public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
            try {
                // Blocks the submitting thread for up to 200 ms, waiting for a free queue slot. If
                // none opens, execute() throws RejectedExecutionException.
                if (!executor.getQueue().offer(r, BLOCK_TIME, TIME_UNIT)) {
                    throw new RejectedExecutionException("Task " + r + " rejected from " + executor);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the wait cleared, so the caller can still see
                // the interruption.
                Thread.currentThread().interrupt();
                throw new RejectedExecutionException(e);
            }
        }
    }

}
