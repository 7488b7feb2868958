package app.reactive;

import zi.o_2;

/**
 * A queue that can also judge each value through test.
 */
public interface FilteringQueue<T> extends o_2<T> {
    boolean test(T value);
}
