/*
 * Helpers for iteration, removal and index checks that all accept a null collection; in that case
 * they do nothing, return the default, or report empty or invalid. The ofType variants skip null
 * elements and elements not assignable to the given class, and pass the rest on already cast. The
 * indexed variants count positions from 0 over all elements.
 */
package util.collection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import callback2.BiConsumer;
import callback2.Consumer;
import callback2.Function;

public final class CollectionUtils {

    public static <T> void forEach(@Nullable final Collection<T> re, @NonNull final Consumer<T> action) {
        if (re == null) return;
        for (T it : re) {
            action.call(it);
        }
    }

    public static <T> void forEachUntilTrue(@Nullable final Collection<T> re, @NonNull final Function<T, Boolean> onAction) {
        if (re == null) return;
        for (T it : re) {
            Boolean call = onAction.call(it);
            // A null result from the function throws NullPointerException on unboxing; iteration
            // stops after the first element whose result is true.
            if (call) break;
        }
    }

    public static <T> void forEachIndexed(
            @Nullable final Collection<T> re,
            @NonNull final BiConsumer<Integer, T> action) {
        if (re == null) return;
        int index = 0;
        for (T it : re) {
            action.accept(index, it);
            index += 1;
        }
    }

    public static <T, TS> void forEachOfType(
            @Nullable final Collection<T> re,
            Class<TS> clazz,
            @NonNull final Consumer<TS> action) {
        if (re == null) return;
        for (T it : re) {
            if (it == null || !clazz.isAssignableFrom(it.getClass())) continue;
            TS cast = clazz.cast(it);
            action.call(cast);
        }
    }

    public static <T, TS> void forEachIndexedOfType(
            @Nullable final Collection<T> re,
            Class<TS> clazz,
            @NonNull final BiConsumer<Integer, TS> action) {
        if (re == null) return;
        int index = 0;
        for (T it : re) {
            // the index counts every element, including skipped ones
            if (it == null || !clazz.isAssignableFrom(it.getClass())) {
                index += 1;
                continue;
            }
            TS cast = clazz.cast(it);
            action.accept(index, cast);
            index += 1;
        }
    }

    public static <T> void removeFirstMatch(
            @Nullable final Collection<T> re,
            @NonNull final Function<T, Boolean> test) {
        if (re == null) return;
        // Removal goes through the iterator so the collection can be changed during the walk,
        // which requires the collection to support Iterator.remove. Only the first element that
        // passes the test is removed.
        for (Iterator<T> iterator = re.iterator(); iterator.hasNext(); ) {
            T it = iterator.next();
            if (test.call(it)) {
                iterator.remove();
                break;
            }
        }
    }

    public static <T> void removeWhere(
            @Nullable final Collection<T> re,
            @NonNull final Function<T, Boolean> test) {
        if (re == null) return;
        for (Iterator<T> iterator = re.iterator(); iterator.hasNext(); ) {
            T it = iterator.next();
            // Removes every element that passes the test, in a single pass.
            if (test.call(it)) iterator.remove();
        }
    }

    @Nullable
    public static <T> T getOrDefault(
            @Nullable final List<? extends T> re,
            final int position,
            @Nullable final T onDefault) {
        // Returns onDefault for a null list or a position outside 0 to size-1; for a list of size
        // 3, both position 3 and position -1 give the default.
        return isValidIndex(re, position) ? re.get(position) : onDefault;
    }

    @Nullable
    public static <T> T getOrNull(
            @Nullable final List<T> re,
            final int position) {
        return getOrDefault(re, position, null);
    }


    public static boolean isEmpty(@Nullable final Collection re) {
        return re == null || re.size() == 0;
    }

    public static boolean isValidIndex(@Nullable final Collection re, final int position) {
        if (re == null) return false;
        // The upper bound is exclusive, so the valid positions for size n are 0 through n-1.
        return position >= 0 && position < re.size();
    }
}
