/*
 * Source of T items; subscribers accepting any supertype may attach.
 */
package app.reactive.stream;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
