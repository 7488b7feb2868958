/*
 * Describes a named option with an optional default value and an updater that writes a chosen
 * value into a cache-key digest. Identity depends only on the key string. The key's UTF-8 bytes
 * are computed on first use and cached for later digests. The static factories pick the default
 * and the updater; the empty updater leaves the digest untouched.
 */
package image.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class Option<T> {

    /**
     * An interface for updating {@code byte[]}s that uniquely identify the work represented by the
     * given {@link Option}.
     *
     * @param <T> The type of the data associated with the objects this cache key will be used to
     *            identify.
     */
    public interface CacheKeyUpdater<T> {

        void update(
                @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

    /**
     * Writes nothing, so options built with it never change a cache key.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
        @Override
        public void update(
                @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {

        }
    };

    public final T value;
    public final CacheKeyUpdater<T> updater;
    public final String key;

    /**
     * Computed lazily. Racing threads may each encode the key, but all get equal bytes.
     */
    public volatile byte[] keyBytes;

    @NonNull
    public static <T> Option<T> of(
            @NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
        return new Option<>(key, value, updater);
    }

    @NonNull
    public static <T> Option<T> ofNoDefault(
            @NonNull String key, @NonNull CacheKeyUpdater<T> updater) {
        return new Option<>(key, null, updater);
    }

    @NonNull
    public static <T> CacheKeyUpdater<T> emptyUpdater() {
        // The cast works for any T because this updater never reads its arguments.
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    @NonNull
    public static <T> Option<T> withKey(@NonNull String key) {
        return new Option<T>(key, null, Option.<T>emptyUpdater());
    }

    @NonNull
    public static <T> Option<T> withKeyAndDefault(@NonNull String key, @NonNull T value) {
        return new Option<T>(key, value, Option.<T>emptyUpdater());
    }

    public Option(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
        // An empty key is rejected here, as is a null updater on the next line.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    @Nullable
    public T getDefaultValue() {
        return value;
    }

    public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
        // Passes the cached key bytes so the updater can write them together with the value.
        updater.update(getKeyBytes(), value, messageDigest);
    }

    @NonNull
    public final byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Options with the same key are equal even when their defaults differ, so they collide
            // as map keys in Options.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
