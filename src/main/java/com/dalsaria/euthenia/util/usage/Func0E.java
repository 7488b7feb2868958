package com.dalsaria.euthenia.util.usage;

/** A call without argument or result that may throw. */
public interface Func0E {
    void call() throws Throwable;
}
