/*
 * Returns a value of T on each call, without checked exceptions.
 */
package app.core;

public interface ValueSupplier<T> {

    T call();
}
