/*
 * Consumes T items as a Subscriber and publishes R items.
 */
package app.reactive.stream;

public interface Processor<T , R> extends Subscriber<T>, Publisher<R> {
}
