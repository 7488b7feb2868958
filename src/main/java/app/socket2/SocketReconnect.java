/*
 * Schedules reconnect attempts on one background thread with a linearly growing delay. Each
 * ReconnectTask stops if reconnecting is disabled or the socket is connected. Otherwise it counts
 * an attempt, calls shutdown on the SocketManager, schedules the next task and reports the attempt
 * count to the connection listener. manualClose is set by disableReconnect and cleared by
 * scheduleReconnect.
 */
package app.socket2;

import android.util.Log;

import androidx.annotation.NonNull;

import app.socket.listener.ConnectionListener;
import app.socket.SocketManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketReconnect {

    public static final int DELAY_STEP_SECONDS = 5;
    public static final int MAX_DELAY_SECONDS = 120;
    public static final int MAX_ATTEMPTS = 20;
    public static int reconnectAttempts = 0;
    public static boolean manualClose = false;

    public static ScheduledFuture<?> reconnectFuture;

    public static class ReconnectTask implements Runnable {

        public ReconnectTask() {
        }

        @Override
        public void run() {
            if (isDisabled()) {
                return;
            }

            if (SocketManager.getInstance().isConnected()) {
                // 重连前再做最终确认
                return;
            }

            // The attempt is counted before scheduling, so the next delay is already one step
            // longer.
            reconnectAttempts++;
            SocketManager.getInstance().shutdown();
            Log.e("ReconnectSchedule", "ws 长连接重连 ===");

            // Each run queues the next one, so attempts continue until isDisabled or isConnected
            // stops a run.
            scheduleReconnect();  // 继续
            ConnectionListener listener = SocketManager.getInstance().getConnectionListener();
            if (listener != null) {
                listener.onReconnectAttempt(reconnectAttempts);
            }
        }
    }


    public static final ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "SOCKET RECONNECT #" + threadNumber.getAndIncrement());
        }
    };

    public final static ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, threadFactory);

    public static synchronized void scheduleReconnect() {
        if (reconnectFuture != null) {
            // cancel(false) does not interrupt. When called from a running ReconnectTask, the
            // cancelled future is that task's own, and the task still completes.
            reconnectFuture.cancel(false);  // cancel the current reconnect plan
        }

        // Scheduling a reconnect undoes an earlier disableReconnect.
        manualClose = false;

        if (reconnectAttempts >= MAX_ATTEMPTS) {
            // 超过尝试次数，固定延迟
            reconnectFuture = executor.schedule(new ReconnectTask(), MAX_DELAY_SECONDS, TimeUnit.SECONDS);
            return;
        }

        // Example: attempts 0 gives 5 s, 3 gives 20 s, 19 gives 100 s. From 20 attempts on, the
        // fixed 120 s branch above applies.
        int delay = 5 + reconnectAttempts * DELAY_STEP_SECONDS;

        reconnectFuture = executor.schedule(new ReconnectTask(), delay, TimeUnit.SECONDS);
    }

    public static void disableReconnect() {
        manualClose = true;
        // Attempts are reset only when a reconnect was ever scheduled. Otherwise the count is left
        // as is.
        if (reconnectFuture != null) {
            reconnectFuture.cancel(false); // cancel the current reconnect plan
            resetAttempts();
        }
    }

    public static boolean isDisabled() {
        return manualClose;
    }

    public static void resetAttempts() {
        reconnectAttempts = 0;
    }
}
