package app.reactive;

import io.reactivex.Observable;

/**
 * Gives access to one RxJava Observable through a single accessor method.
 */
public interface SingleHolder<T> {
    Observable<T> single();
}
