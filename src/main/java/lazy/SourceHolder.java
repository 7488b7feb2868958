package lazy;

import callback2.Supplier;

/**
 * Creates its value on the first get() and keeps it.
 */
public class SourceHolder<T> {

    private final Supplier<T> supplier;
    private volatile T value;
    private volatile boolean created;

    public SourceHolder(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public T get() {
        if (!created) {
            synchronized (this) {
                if (!created) {
                    value = supplier.call();
                    created = true;
                }
            }
        }
        return value;
    }

    /**
     * Whether get() has already made the value.
     */
    public boolean isCreated() {
        return created;
    }

    public boolean isInitialized() {
        return created;
    }
}
