package app.handler;

import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.ThreadUtil2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task off the main thread, one at a time in the order given, and hands its result back on
 * the main thread (tasks are ThreadUtil2 tasks). A task computes its value in compute() (or
 * overrides doInBackground()) and receives it in onResult().
 */
public final class Relay {

    /**
     * One worker thread, so tasks run one at a time in the order given.
     */
    private static final ThreadPoolExecutor SERIAL = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    private Relay() {
    }

    /**
     * On the serial worker as well, so results reach the main thread in the order the tasks were
     * given: a playback state the music service publishes is never overtaken by an older one.
     */
    public static <T> void execute(Task<T> task) {
        executeSerial(task);
    }

    /**
     * A task starts only after the ones given before it have finished their background work. A task
     * cancelled before its turn is skipped.
     */
    public static <T> void executeSerial(Task<T> task) {
        SERIAL.execute(() -> {
            if (task.isCanceled()) {
                return;
            }
            try {
                final T result = task.doInBackground();
                MainThreadHelper.post(() -> {
                    if (!task.isCanceled()) {
                        task.onSuccess(result);
                    }
                });
            } catch (final Throwable t) {
                MainThreadHelper.post(() -> {
                    if (!task.isCanceled()) {
                        task.onFail(t);
                    }
                });
            }
        });
    }

    /**
     * State of the serial worker for log lines: tasks running and tasks still waiting.
     */
    public static String debugInfo() {
        return "serial active=" + SERIAL.getActiveCount() + " queued=" + SERIAL.getQueue().size();
    }

    public abstract static class Task<T> extends ThreadUtil2.Task<T> {

        @Override
        public T doInBackground() throws Throwable {
            return compute();
        }

        /**
         * The background work; null unless overridden.
         */
        public T compute() throws Throwable {
            return null;
        }

        @Override
        public void onSuccess(T result) {
            onResult(result);
        }

        /**
         * Main-thread delivery of the background result; ignores it unless overridden.
         */
        public void onResult(T result) {
        }
    }

    /**
     * A task whose caller wants its result back in onResult.
     */
    public abstract static class ResultTask<T> extends Task<T> {
    }
}
