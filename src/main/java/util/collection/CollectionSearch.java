/*
 * Search helpers that test each element of a collection against a key using a two-argument
 * matcher. They return the first match, the last match, or all matches, optionally with positions
 * and optionally restricted to one type. Every method returns null when the key is null or the
 * collection is null or empty; callers must tell this apart from the empty list that means nothing
 * matched. Indexes count every element in iteration order, including elements a type filter skips.
 */
package util.collection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.xfunc.XPair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionSearch {

    /**
     * Receives the search key first and the candidate element second; the element may be null in
     * the untyped methods.
     */
    public interface Matcher2<E, T> {
        boolean test(E id, T item);
    }

    @Nullable
    public static <E, T> List<T> filterList(
            @Nullable final E id,
            @Nullable final Collection<T> collection,
            @NonNull final Matcher2<E, T> matcher) {
        if (id == null || CollectionUtils.isEmpty(collection)) {
            return null;
        }

        List<T> result = new ArrayList<>();
        for (T object : collection) {
            if (matcher.test(id, object)) result.add(object);
        }
        return result;
    }

    /**
     * Elements that are null or not instances of clazz are skipped before the matcher runs, and
     * the matcher only ever sees already-cast elements.
     */
    public static <E, T, TS> List<TS> filterByType(
            final E id,
            Class<TS> clazz,
            @Nullable final Collection<T> collection,
            @NonNull final Matcher2<E, TS> matcher) {
        if (id == null || CollectionUtils.isEmpty(collection)) {
            return null;
        }

        List<TS> result = new ArrayList<>();
        for (T object : collection) {
            if (object == null || !clazz.isAssignableFrom(object.getClass())) continue;
            TS ts = clazz.cast(object);
            if (matcher.test(id, ts)) result.add(ts);
        }
        return result;
    }

    @Nullable
    public static <E, T> T findFirst(
            @Nullable final E id,
            @Nullable final Collection<T> collection,
            @NonNull final Matcher2<E, T> matcher) {
        if (id == null || CollectionUtils.isEmpty(collection)) {
            return null;
        }

        for (T object : collection) {
            // Returns at the first match in iteration order, so for unordered collections the
            // result depends on their iterator.
            if (matcher.test(id, object)) return object;
        }
        return null;
    }

    @Nullable
    public static <E, T> XPair<Integer, T> findFirstWithIndex(
            @Nullable final E id,
            @Nullable final Collection<T> collection,
            @NonNull final Matcher2<E, T> matcher) {
        if (id == null || CollectionUtils.isEmpty(collection)) {
            return null;
        }

        int index = 0;
        T result = null;
        for (T object : collection) {
            if (matcher.test(id, object)) {
                result = object;
                break;
            }
            index++;
        }
        // A match that is itself null counts as not found. For example, matching the null in [a,
        // null] returns null rather than (1, null).
        return result == null ? null : new XPair<>(index, result);
    }

    @Nullable
    public static <E, T> XPair<Integer, T> findLastWithIndex(
            @Nullable final E id,
            @Nullable final List<T> collection,
            @NonNull final Matcher2<E, T> matcher) {
        if (id == null || CollectionUtils.isEmpty(collection)) {
            return null;
        }

        // Walks backward by list position, so matching a in [a, b, a] gives (2, a); if nothing
        // matches, the loop ends at -1 and null is returned.
        int index = collection.size() - 1;
        T result = null;
        for (; index >= 0; index -= 1) {
            T item = collection.get(index);
            if (matcher.test(id, item)) {
                result = item;
                break;
            }
        }
        return result == null ? null : new XPair<>(index, result);
    }

    @Nullable
    public static <E, T> List<XPair<Integer, T>> filterWithIndex(
            @Nullable final E id,
            @Nullable final Collection<T> collection,
            @NonNull final Matcher2<E, T> matcher) {
        if (id == null || CollectionUtils.isEmpty(collection)) {
            return null;
        }

        List<XPair<Integer, T>> temp = new ArrayList<>();
        int index = 0;
        for (T object : collection) {
            // The index advances on every element, so matching x in [x, y, x] gives (0, x) and (2,
            // x).
            if (matcher.test(id, object)) temp.add(new XPair<>(index, object));
            index++;
        }
        return temp;
    }


    @Nullable
    public static <E, T, TS> List<XPair<Integer, TS>> filterByTypeWithIndex(
            @Nullable final E id,
            Class<TS> clazz,
            @Nullable final Collection<T> collection,
            @NonNull final Matcher2<E, TS> matcher) {
        if (id == null || CollectionUtils.isEmpty(collection)) {
            return null;
        }

        List<XPair<Integer, TS>> temp = new ArrayList<>();
        int index = 0;
        for (T object : collection) {
            if (object == null || !clazz.isAssignableFrom(object.getClass())) {
                // Skipped elements still advance the index so positions line up with the source
                // collection; for example, ["a", 5, "b"] filtered to String gives (0, "a") and (2,
                // "b").
                index++;
                continue;
            }

            TS ts = clazz.cast(object);

            if (matcher.test(id, ts)) temp.add(new XPair<>(index, ts));
            index++;
        }
        return temp;
    }

    /**
     * Takes a List so it can reach elements by position, and returns the matching element nearest
     * the end.
     */
    @Nullable
    public static <E, T> T findLast(
            @Nullable final E id,
            @Nullable final List<T> collection,
            @NonNull final Matcher2<E, T> matcher) {
        if (id == null || CollectionUtils.isEmpty(collection)) {
            return null;
        }
        int index = collection.size() - 1;
        for (; index >= 0; index -= 1) {
            T item = collection.get(index);
            if (matcher.test(id, item)) return item;
        }
        return null;
    }
}
