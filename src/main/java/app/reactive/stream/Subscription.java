/*
 * Handle a subscriber uses to request n more items or cancel.
 */
package app.reactive.stream;

public interface Subscription {
    void cancel();
    void request(long n);
}
