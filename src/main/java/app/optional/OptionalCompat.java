/*
 * Holds at most one non-null value and offers Optional-style chaining over it. Absence is a null
 * value field, and the empty results from empty, ofNullable, peek, filter, flatMap and map all
 * return the one shared EMPTY instance.
 */
package app.optional;

import androidx.annotation.Nullable;

import java.util.NoSuchElementException;

import java.util.Objects;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class OptionalCompat<T> {

    /**
     * Shared empty instance. empty() casts it to any element type, which is sound because it holds
     * no value.
     */
    public static final OptionalCompat<?> EMPTY = new OptionalCompat<>();

    public final T value;

    /**
     * Creates an empty instance separate from EMPTY. equals still treats the two as equal because
     * both values are null.
     */
    public OptionalCompat() {
        this.value = null;
    }

    public OptionalCompat(T value) {
        // requireNonNull throws NullPointerException, so a present instance never holds null.
        this.value = Objects.requireNonNull(value);
    }

    public static<T> OptionalCompat<T> empty() {
        @SuppressWarnings("unchecked")
        OptionalCompat<T> t = (OptionalCompat<T>) EMPTY;
        return t;
    }

    public static <T> OptionalCompat<T> of(T value) {
        return new OptionalCompat<>(value);
    }

    /**
     * Null never reaches of(), which passes the value to Objects.requireNonNull.
     */
    public static <T> OptionalCompat<T> ofNullable(@Nullable T value) {
        return value == null ? empty() : of(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public OptionalCompat<T> peek(Consumer<? super T> consumer) {
        Objects.requireNonNull(consumer);

        if (!isPresent()) {
            // Unlike filter, an empty input yields the shared EMPTY rather than this.
            return empty();
        } else {
            consumer.accept(value);
            return this;
        }
    }

    public OptionalCompat<T> filter(Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);

        if (!isPresent()) {
            return this;
        } else {
            return predicate.test(value) ? this : empty();
        }
    }

    public <U> OptionalCompat<U> flatMap(Function<? super T, OptionalCompat<U>> mapper) {
        Objects.requireNonNull(mapper);

        if (!isPresent()) {
            return empty();
        } else {
            OptionalCompat<U> r = mapper.apply(value);

            // A null result from the mapper throws NullPointerException. An empty result is passed
            // through as is.
            return Objects.requireNonNull(r);
        }
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the value in an array, so an empty instance hashes to 31 rather than
        // 0.
        return Objects.hash(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OptionalCompat)) {
            return false;
        }

        OptionalCompat<?> o = (OptionalCompat<?>) obj;
        // Any two empty instances are equal, and present ones compare their values with equals.
        return Objects.equals(value, o.value);
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public T orElseGet(Supplier<? extends T> other) {
        // The supplier is called only when no value is present.
        return value != null ? value : other.get();
    }

    public <U> OptionalCompat<U> map(Function<? super T, ? extends U> mapper) {
        Objects.requireNonNull(mapper);

        if (!isPresent()) {
            return empty();
        } else {
            // A mapper that returns null gives an empty result instead of throwing.
            return ofNullable(mapper.apply(value));
        }
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        if (value != null) {
            return value;
        } else {
            throw exceptionSupplier.get();
        }
    }

    @Override
    public String toString() {
        return value != null
            ? String.format("OptionalCompat[%s]", value)
            : "OptionalCompat.empty";
    }
}
