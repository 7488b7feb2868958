package com.dalsaria.logcollector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Package names whose log lines ("package/") are kept by the collector's filter.
 */
public final class TypeUtils {

    private TypeUtils() {
    }

    /**
     * Marks a String that holds an application package name.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
