/*
 * Gives access to one RxJava ObservableSource through a single accessor method.
 */
package app.reactive;

import io.reactivex.ObservableSource;

public interface MaybeSourceHolder<T> {
    ObservableSource<T> source();
}
