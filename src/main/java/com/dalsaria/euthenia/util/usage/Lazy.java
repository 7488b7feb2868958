package com.dalsaria.euthenia.util.usage;

/**
 * A value made on the first get and kept. With synchronized true, threads racing on the first get
 * still make it only once.
 */
public class Lazy<T> {
    private final boolean synchronizedInit;
    private Func0R<T> initializer;
    private volatile T value;
    private volatile boolean initialized;

    public Lazy(Func0R<T> initializer) {
        this(false, initializer);
    }

    public Lazy(boolean synchronizedInit, Func0R<T> initializer) {
        this.synchronizedInit = synchronizedInit;
        this.initializer = initializer;
    }

    public T get() {
        if (initialized) {
            return value;
        }
        if (synchronizedInit) {
            synchronized (this) {
                return init();
            }
        }
        return init();
    }

    private T init() {
        if (!initialized) {
            value = initializer.call();
            initialized = true;
            initializer = null;
        }
        return value;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
