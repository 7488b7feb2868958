package com.dalsaria.euthenia.util.usage;

/** A call without argument that returns a value and may throw. */
public interface Func0RE<R> {
    R call() throws Throwable;
}
