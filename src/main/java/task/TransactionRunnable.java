package task;

/**
 * Work run inside a database transaction.
 */
public interface TransactionRunnable {
    void run() throws Throwable;
}
