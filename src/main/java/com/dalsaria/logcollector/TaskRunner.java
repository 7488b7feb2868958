package com.dalsaria.logcollector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs background tasks for the collector, one thread per running task, and cancels them.
 */
public final class TaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "logcollector");
        thread.setDaemon(true);
        return thread;
    });

    private TaskRunner() {
    }

    /**
     * onStart runs on the calling thread; call, then onSuccess or onError, run on the worker.
     */
    public static <T> void execute(Task<T> task) {
        task.onStart();
        task.future = EXECUTOR.submit(task::run);
    }

    /**
     * Interrupts the task's worker if it is running. A task never started is left as it is.
     */
    public static void cancel(Task<?> task) {
        Future<?> future = task.future;
        if (future != null) {
            future.cancel(true);
        }
    }

    public abstract static class Task<T> {
        volatile Future<?> future;

        public abstract T call() throws Throwable;

        public abstract void onStart();

        public abstract void onSuccess(T result);

        public abstract void onError(Throwable error);

        final void run() {
            T result;
            try {
                result = call();
            } catch (Throwable error) {
                onError(error);
                return;
            }
            onSuccess(result);
        }
    }
}
