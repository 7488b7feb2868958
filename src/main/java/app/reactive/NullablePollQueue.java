/*
 * Narrows SimpleQueue so that poll declares no checked exception and may return null.
 */
package app.reactive;

import io.reactivex.annotations.Nullable;

public interface NullablePollQueue<T> extends SimpleQueue<T> {
    @Override
    @Nullable
    T poll();
}
