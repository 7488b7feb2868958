/*
 * Gives access to one RxJava Flowable through a single accessor method.
 */
package app.reactive;

import io.reactivex.Flowable;

public interface FlowableHolder<T> {
    Flowable<T> flowable();
}
