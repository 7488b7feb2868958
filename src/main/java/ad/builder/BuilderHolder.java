package ad.builder;

/**
 * Hands out instances made by a supplier: a new one on every get(), or, when built as a
 * singleton, the first one made (created lazily, once).
 */
public class BuilderHolder<T> {

    private final boolean singleton;
    private final BuilderSupplier<T> supplier;
    private volatile T instance;

    public BuilderHolder(BuilderSupplier<T> supplier) {
        this(false, supplier);
    }

    public BuilderHolder(boolean singleton, BuilderSupplier<T> supplier) {
        this.singleton = singleton;
        this.supplier = supplier;
    }

    public T get() {
        if (!singleton) {
            return supplier.get();
        }
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = supplier.get();
                    instance = result;
                }
            }
        }
        return result;
    }
}
