package util.predicate;

/**
 * A test on one value, with static helpers that combine predicates.
 */
public abstract class Predicate<T> {

    /**
     * 任意匹配
     *
     * @param predicates The predicates to test. May not be {@code null}.
     */
    @SafeVarargs
    public static <T> Predicate<T> anyOf(final Predicate<T>... predicates) {
        // A single predicate is returned as is, with no wrapper.
        if (1 == predicates.length) {
            return predicates[0];
        }
        return new Predicate<T>() {
            @Override
            public boolean test(T t) {
                // Stops at the first match. With zero predicates the result is always false.
                for (Predicate<T> predicate : predicates) {
                    if (predicate.test(t)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * 全匹配
     *
     * @param predicates The predicates to test. May not be {@code null}.
     */
    @SafeVarargs
    public static <T> Predicate<T> allOf(final Predicate<T>... predicates) {
        if (1 == predicates.length) {
            return predicates[0];
        }
        return new Predicate<T>() {
            @Override
            public boolean test(T t) {
                // Stops at the first failure. With zero predicates the result is always true.
                for (Predicate<T> predicate : predicates) {
                    if (!predicate.test(t)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /**
     * 判断布尔值（是、否）
     *
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate,
     * otherwise {@code false}
     */
    public abstract boolean test(T t);
}
