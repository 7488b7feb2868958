package app.handler;

import com.dalsaria.utils.ThreadUtil2;

/**
 * Runs a task off the main thread and hands its result back on the main thread; the work is done
 * by ThreadUtil2. A task computes its value in compute() (or overrides doInBackground()) and
 * receives it in onResult().
 */
public final class Relay {

    private Relay() {
    }

    public static <T> void execute(Task<T> task) {
        ThreadUtil2.execute(task);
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
