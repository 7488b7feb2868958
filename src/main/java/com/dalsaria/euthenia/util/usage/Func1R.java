package com.dalsaria.euthenia.util.usage;

/** A call with one argument that returns a value. */
public interface Func1R<T, R> {
    R call(T t);
}
