package com.dalsaria.euthenia.util.usage;

/** A call without argument that returns a value. */
public interface Func0R<R> {
    R call();
}
