package core;

import androidx.annotation.NonNull;

/**
 * Picks, per item, which of the delegates registered for one item class binds it.
 */
public interface ClassLinker<T> {
    @NonNull
    Class<? extends ItemDelegate<T, ?>> index(int position, @NonNull T item);
}
