/*
 * A no-argument action that may throw a checked exception, as run by runQuietly.
 */
package app.core;

public interface ThrowingRunnable {

    void call() throws Exception;
}
