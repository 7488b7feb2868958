/*
 * Watches for lost heartbeats on one background thread. A check runs every connectionLostTimeout
 * seconds and compares the time since updateLastResponseTime was last called against that timeout
 * plus 10 seconds. Each late check counts as a miss. Two misses reset the reconnect attempts,
 * schedule a reconnect and zero the count.
 */
package app.socket2;

import android.util.Log;

import androidx.annotation.NonNull;

import app.socket.SocketManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketChecker {

    public static int missedCount = 0;
    /**
     * Starts at 0, so until updateLastResponseTime is first called, every check counts as a miss.
     */
    public static long lastResponseTime;

    public static class CheckTask implements Runnable {

        public CheckTask() {
        }

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // Example: with connectionLostTimeout 30, the limit is 40000 ms, checked every 30 s.
            if (now - lastResponseTime > (SocketManager.connectionLostTimeout + 10) * 1000) {
                incrementMissedCount();
            }

            // Misses are not cleared by a later response, so two misses need not be consecutive.
            if (getMissedCount() >= 2) {
                Log.d("socket", "checker丢失2次心跳，重连---");
                SocketReconnect.resetAttempts();
                SocketReconnect.scheduleReconnect();
                setMissedCount(0);
            }
        }
    }

    public static final ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "SOCKET CHECK #" + threadNumber.getAndIncrement());
        }
    };

    public final static ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, threadFactory);
    public static ScheduledFuture<?> checkFuture;

    public static void startCheck() {
        // Scheduling happens once. checkFuture is never cleared, so later calls do nothing.
        if (checkFuture != null) {
            return;
        }

        checkFuture = executor.scheduleAtFixedRate(new CheckTask(), SocketManager.connectionLostTimeout, SocketManager.connectionLostTimeout, TimeUnit.SECONDS);
    }

    public static int getMissedCount() {
        return missedCount;
    }

    public static int setMissedCount(int count) {
        missedCount = count;
        return count;
    }

    public static int incrementMissedCount() {
        // Post-increment returns the count before the increment.
        return missedCount++;
    }

    public static void updateLastResponseTime() {
        lastResponseTime = System.currentTimeMillis();
    }
}
