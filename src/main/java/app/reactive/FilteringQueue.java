/*
 * An RxJava FlowableSubscriber that also offers a boolean test on each value.
 */
package app.reactive;

import io.reactivex.FlowableSubscriber;

public interface FilteringQueue<T> extends FlowableSubscriber<T> {
    boolean test(T value);
}
