package com.dalsaria.logcollector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Logcat priority letters (V, D, I, W, E, F, S) as used in "tag:level" filters.
 */
public final class LevelUtils {

    private LevelUtils() {
    }

    /**
     * Marks a String that holds one logcat priority letter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
    }
}
