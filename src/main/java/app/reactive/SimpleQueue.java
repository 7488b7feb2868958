/*
 * A minimal queue: offer one or two non-null items, poll may return null, check for emptiness, and
 * clear.
 */
package app.reactive;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface SimpleQueue<T> {
    boolean offer(@NonNull T data);

    boolean offer(@NonNull T a, @NonNull T b);

    @Nullable
    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
