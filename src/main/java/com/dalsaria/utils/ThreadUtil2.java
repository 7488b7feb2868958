package com.dalsaria.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background tasks: doInBackground runs on a pool thread, and onSuccess, onFail or onCancel then
 * runs on the main thread. A cancelled task reports nothing else.
 */
public final class ThreadUtil2 {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtil2() {
    }

    public static <T> void execute(Task<T> task) {
        synchronized (task) {
            if (task.cancelled) {
                return;
            }
            task.future = EXECUTOR.submit(task::runInBackground);
        }
    }

    public static void cancel(Task<?> task) {
        if (task != null) {
            task.cancel();
        }
    }

    public abstract static class Task<T> {
        private volatile boolean cancelled;
        private volatile boolean done;
        private Future<?> future;

        public abstract T doInBackground() throws Throwable;

        public void onSuccess(T result) {
        }

        public void onFail(Throwable t) {
        }

        public void onCancel() {
        }

        public boolean isCanceled() {
            return cancelled;
        }

        public void cancel() {
            synchronized (this) {
                if (cancelled || done) {
                    return;
                }
                cancelled = true;
                if (future != null) {
                    future.cancel(true);
                }
            }
            MainThreadHelper.runOnUiThread(this::onCancel);
        }

        private void runInBackground() {
            try {
                final T result = doInBackground();
                MainThreadHelper.post(() -> {
                    if (finish()) {
                        onSuccess(result);
                    }
                });
            } catch (final Throwable t) {
                MainThreadHelper.post(() -> {
                    if (finish()) {
                        onFail(t);
                    }
                });
            }
        }

        private synchronized boolean finish() {
            if (cancelled) {
                return false;
            }
            done = true;
            return true;
        }
    }
}
