package com.zaltatro.ultimatetv.util;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe collection checks and list access.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * The element at index, or defValue when the list is null or the index is out of range.
     */
    public static <T> T getOrDefault(List<T> list, int index, T defValue) {
        if (list == null || index < 0 || index >= list.size()) {
            return defValue;
        }
        return list.get(index);
    }

    public static <T> T get(List<T> list, int index, T defValue) {
        return getOrDefault(list, index, defValue);
    }
}
