package com.dalsaria.euthenia.util.usage;

/** Receives the outcome of an asynchronous job: its result or why it failed. */
public interface ResultFunc<T> {
    void onResult(T t);

    void onFailed(Throwable throwable);
}
