/*
 * Gives access to one RxJava SingleSource through a single accessor method.
 */
package app.reactive;

import io.reactivex.SingleSource;

public interface ObservableSourceHolder<T> {
    SingleSource<T> source();
}
