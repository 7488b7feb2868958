package lang;

/**
 * Array helpers.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * A shallow copy, or null for null.
     */
    public static <T> T[] cloneArray(T[] array) {
        return array == null ? null : array.clone();
    }
}
