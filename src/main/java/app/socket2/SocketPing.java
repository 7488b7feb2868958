/*
 * Repeats a PingTask every connectionLostTimeout seconds on one background thread, with the first
 * run after one full period. restartWith stores a new sender and replaces the running schedule.
 * start reschedules the stored sender.
 */
package app.socket2;

import androidx.annotation.NonNull;

import app.socket.SocketManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketPing {

    public static final ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "SOCKET PING #" + threadNumber.getAndIncrement());
        }
    };

    public final static ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, threadFactory);

    public static ScheduledFuture<?> pingFuture;

    public static PingTask pingSender;

    public static void start() {
        // Expects restartWith to have run first, since both pingFuture and pingSender are used
        // without a null check. cancel(false) lets a ping already in progress finish.
        pingFuture.cancel(false);
        pingFuture = executor.scheduleAtFixedRate(pingSender, SocketManager.connectionLostTimeout, SocketManager.connectionLostTimeout, TimeUnit.SECONDS);
    }

    public static void restartWith(PingTask sender) {
        pingSender = sender;
        if (pingFuture != null) {
            pingFuture.cancel(false);
        }

        pingFuture = executor.scheduleAtFixedRate(sender, SocketManager.connectionLostTimeout, SocketManager.connectionLostTimeout, TimeUnit.SECONDS);
    }
}
