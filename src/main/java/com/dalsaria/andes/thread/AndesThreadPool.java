/*
 * Holds one process-wide set of executors: two bounded blocking pools keyed "LAN" and "WAN", plus
 * one scheduled executor. Callers reach them through get(), which returns the single instance that
 * is created when Holder is first loaded.
 */
package com.dalsaria.andes.thread;

import com.dalsaria.andes.thread.pool.BlockThreadPool;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class AndesThreadPool {
    private final String LAN = "LAN";
    private final String WAN = "WAN";

    private HashMap<String, BlockThreadPool> hashMap;

    private final ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    public static AndesThreadPool get() {
        return AndesThreadPool.Holder.instance;
    }

    public static class Holder {
        private static AndesThreadPool instance = new AndesThreadPool();

        private Holder() {
        }
    }

    private AndesThreadPool() {
        // Both pools are created here and never removed, so LAN() and WAN() do not return null.
        hashMap = new HashMap<>(2);
        hashMap.put(LAN, new BlockThreadPool(LAN));
        hashMap.put(WAN, new BlockThreadPool(WAN));
        BasicThreadFactory build = new BasicThreadFactory.DefaultThreadBuilder()
                .build();
        // With one core thread, scheduled tasks run one at a time.
        scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, build);
    }


    public BlockThreadPool LAN() {
        return hashMap.get(LAN);
    }

    public BlockThreadPool WAN() {
        return hashMap.get(WAN);
    }


    public ScheduledThreadPoolExecutor getScheduled() {
        return scheduledThreadPoolExecutor;
    }


}
