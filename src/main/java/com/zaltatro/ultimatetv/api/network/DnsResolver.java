/*
 * Supplies OkHttp with host lookups from InetAddress.getAllByName, each bounded by a wait limit
 * that is fixed when the single shared instance is first built. getInstance creates that instance
 * once. lookup hands each hostname to the pooled executor and turns a timeout or any other failure
 * into UnknownHostException.
 */
package com.zaltatro.ultimatetv.api.network;

import android.annotation.SuppressLint;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/**
 * Each lookup runs on a worker thread so that the caller can stop waiting after timeoutMillis. A
 * timed-out lookup is not cancelled and keeps its thread busy, while later lookups are handed to
 * another thread.
 */
public class DnsResolver implements Dns {
    private static volatile DnsResolver instance;
    private final int timeoutMillis;
    private final ThreadPoolExecutor executor;

    private DnsResolver(int timeoutMillis
    ) {
        this.timeoutMillis = timeoutMillis;
        // One core thread, no upper limit and a SynchronousQueue: a task is taken only by an idle
        // thread, so when every thread is busy the pool starts a new one instead of queueing.
        this.executor = new ThreadPoolExecutor(
            1, Integer.MAX_VALUE,
            60, TimeUnit.SECONDS,  // 将线程空闲存活时间设置为 60 秒，对核心线程只在 allowCoreThreadTimeOut 为 true 时有效
            new SynchronousQueue<>(),
            new DnsThreadFactory());
    }

    /**
     * Double-checked locking on the volatile field. Only the first call's timeoutMillis is used;
     * later calls return that instance whatever value they pass.
     */
    public static DnsResolver getInstance(int timeoutMillis
    ) {
        if (instance == null) {
            synchronized (DnsResolver.class) {
                if (instance == null) {
                    instance = new DnsResolver(timeoutMillis);
                }
            }
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname
    ) throws UnknownHostException {
        try {
            Future<List<InetAddress>> future = executor.submit(() ->
                resolveAddresses(hostname));
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            throw new UnknownHostException("DNS lookup timed out");
        } catch (Exception e) {
            // Other failures, such as an ExecutionException wrapping the resolver's own
            // UnknownHostException, keep only the exception's message.
            throw new UnknownHostException(e.getMessage());
        }
    }

    private static List<InetAddress> resolveAddresses(String hostname
    ) throws Exception {
        return Arrays.asList(InetAddress.getAllByName(hostname));
    }

    public static class DnsThreadFactory implements ThreadFactory {
        @SuppressLint("ThreadUsage")
        @Override
        public synchronized Thread newThread(Runnable r
        ) {
            return new Thread(r, "dns-pool-thread");
        }
    }
}
