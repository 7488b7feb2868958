package task;

/**
 * Work run inside a database transaction that returns a result.
 */
public interface DbTask<R> {
    R call() throws Throwable;
}
