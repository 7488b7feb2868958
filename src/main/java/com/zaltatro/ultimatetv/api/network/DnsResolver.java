package com.zaltatro.ultimatetv.api.network;

import android.annotation.SuppressLint;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/**
 * Lookups run on one worker thread so that the caller can stop waiting after timeoutMillis. A
 * timed-out lookup is not cancelled and keeps the thread busy, while later lookups wait in the
 * unbounded queue.
 */
public class DnsResolver implements Dns {
    private static volatile DnsResolver instance;
    private final int timeoutMillis;
    private final ThreadPoolExecutor executor;

    private DnsResolver(int timeoutMillis
    ) {
        this.timeoutMillis = timeoutMillis;
        this.executor = new ThreadPoolExecutor(
            1, 1,
            60, TimeUnit.SECONDS,  // 将线程空闲存活时间设置为 60 秒，只在 allowCoreThreadTimeOut 为 true 时有效
            new LinkedBlockingQueue<>(),
            new DnsThreadFactory());
    }

    /**
     * Only the first call's timeout is used. Later calls return the existing instance and ignore
     * their argument.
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
            // Timeouts, interruptions and resolution errors all surface as UnknownHostException.
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            throw new UnknownHostException("DNS lookup timed out");
        } catch (Exception e) {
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
