/*
 * Gives access to one RxJava Maybe through a single accessor method.
 */
package app.reactive;

import io.reactivex.Maybe;

public interface ObservableHolder<T> {
    Maybe<T> observable();
}
