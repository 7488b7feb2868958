package com.zaltatro.ultimatetv.util;

/**
 * Supplies a value each time it is asked, e.g. a condition that a wait loop polls.
 */
public interface Supplier<T> {
    T get();
}
