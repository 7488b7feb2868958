/*
 * Receiver of callbacks for subscription, each item, completion and errors.
 */
package app.reactive.stream;

public interface Subscriber<T> {
    void onComplete();
    void onError(Throwable error);
    void onNext(T item);
    void onSubscribe(Subscription subscription );
}
