/*
 * A Callable whose call method declares no checked exception, so callers need no try block.
 */
package app.reactive;

import java.util.concurrent.Callable;

public interface ResultCallable<T> extends Callable<T> {
    @Override
    T call();
}
