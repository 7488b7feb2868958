package ad.builder;

/**
 * Creates one instance for a {@link BuilderHolder}.
 */
public interface BuilderSupplier<T> {
    T get();
}
