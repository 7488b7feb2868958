package app.reactive;

import io.reactivex.MaybeSource;

/**
 * Gives access to one RxJava MaybeSource through a single accessor method.
 */
public interface SingleSourceHolder<T> {
    MaybeSource<T> source();
}
