package com.dalsaria.euthenia.provider.bll.strategy.validator;

/**
 * 类描述：校验器
 */
public abstract class Validator<T> {

    /**
     * Returns {@code true} if all contained {@link Validator} return {@code true}, else returns {@code false}.
     *
     * @param validator
     * @param <T>
     * @return
     */
    @SafeVarargs
    public static <T> Validator<T> and(Validator<T> ... validator) {
        // A single validator is returned as is, with no wrapper. An empty array falls through, so
        // and() accepts everything and or() rejects everything.
        if (1 == validator.length) {
            return validator[0];
        }

        return new Validator<T>() {
            @Override
            public boolean validate(T t) {
                // Checks run in array order and stop at the first rejection, so later validators
                // never see input an earlier one refused.
                for (Validator<T> v : validator) {
                    if (!v.validate(t)) {
                        return false;
                    }
                }

                return true;
            }
        };
    }

    /**
     * Returns {@code true} if any contained {@link Validator} returns {@code true}, else returns {@code false}.
     *
     * @param validator
     * @param <T>
     * @return
     */
    @SafeVarargs
    public static <T> Validator<T> or(Validator<T> ... validator) {
        if (1 == validator.length) {
            return validator[0];
        }
        return new Validator<T>() {
            @Override
            public boolean validate(T t) {
                // Stops at the first acceptance, so order decides which validators actually run.
                for (Validator<T> v : validator) {
                    if (v.validate(t)) {
                        return true;
                    }
                }

                return false;
            }
        };
    }

    public abstract boolean validate(T t);
}
