/*
 * Static helpers for collections, arrays and iterables. They find or remove the first element that
 * a caller-supplied predicate pairs with a reference value, and join elements into a
 * separator-delimited string after mapping each one through a transformer. Null or empty inputs
 * give a no-op, an empty result or null rather than throwing.
 */
package ad.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Iterator;

import callback.Transformer;

public final class CollectionUtils {

    /**
     * Two-argument match test. The first argument is the fixed reference passed on every call, and
     * the second is the element being tested.
     */
    public interface Predicate<E, T> {
        boolean matches(E mate, T object);
    }

    @Nullable
    public static <E, T> void removeFirstMatch(@Nullable E mate,
                                               @Nullable Collection<T> objects,
                                               @NonNull Predicate<E, T> mia) {
        if (mate == null || isCollectionEmpty(objects)) {
            return;
        }

        // Removal goes through the iterator so the collection is changed only through it during
        // traversal. Only the first match is removed and later matches stay.
        Iterator<T> iterator = objects.iterator();
        while (iterator.hasNext()) {
            if (mia.matches(mate, iterator.next())) {
                iterator.remove();
                return;
            }
        }
    }

    @Nullable
    public static <E, T> T findFirstMatch(@Nullable E mate,
                                          @Nullable Collection<T> objects,
                                          @NonNull Predicate<E, T> mia) {
        if (mate == null || isCollectionEmpty(objects)) {
            return null;
        }

        // Returns the first match in iteration order. It returns null both when nothing matches
        // and when the matching element is itself null.
        for (T object : objects) {
            if (mia.matches(mate, object)) {
                return object;
            }
        }
        return null;
    }

    @Nullable
    public static <T, R> String joinIterable(CharSequence separator,
                                             @Nullable Iterable<T> iterable,
                                             @NonNull Transformer<T, R> transformer) {
        if (iterable == null) {
            return null;
        }

        // The first element is appended without a separator and each later one with it, so a, b, c
        // give "a" + sep + "b" + sep + "c". An empty iterable yields "" while a null one yields
        // null.
        final StringBuilder joiner = new StringBuilder();
        final Iterator<T> iterator = iterable.iterator();
        if (iterator.hasNext()) {
            joiner.append(transformer.transform(iterator.next()));
            while (iterator.hasNext()) {
                joiner.append(separator)
                        .append(transformer.transform(iterator.next()));
            }
        }

        return joiner.toString();
    }

    @Nullable
    public static <T, R> String joinArray(CharSequence separator,
                                          @Nullable T[] array,
                                          @Nullable Transformer<T, R> transformer) {
        if (array == null) {
            return null;
        }

        final StringBuilder joiner = new StringBuilder();
        int idx = 0;

        for (T element : array) {
            // idx only records whether an element has already been written, so a separator goes
            // between elements and never before the first.
            if (idx != 0) {
                joiner.append(separator);
            }
            idx++;

            // With no transformer, the element is appended through StringBuilder.append(Object),
            // so null elements appear as "null".
            if (transformer != null) {
                joiner.append(transformer.transform(element));
            } else {
                joiner.append(element);
            }
        }

        return joiner.toString();
    }

    public static boolean isCollectionEmpty(@Nullable Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isArrayEmpty(@Nullable T[] array) {
        return array == null || array.length == 0;
    }
}
