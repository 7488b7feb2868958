/*
 * Builds configs that each hold a read-only view of one static list of filter names. Every Builder
 * appends to that shared list, so all configs see names added by any builder, even after they were
 * built.
 */
package com.dalsaria.background;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackgroundConfig {

    private static final List<String> DEFAULT_FILTER_NAME = new ArrayList<>();

    private List<String> mFilterName;

    private BackgroundConfig(Builder builder) {
        // This is a view, not a copy, so later additions show through it.
        mFilterName = Collections.unmodifiableList(DEFAULT_FILTER_NAME);
    }

    public static List<String> getDefaultFilterName() {
        return DEFAULT_FILTER_NAME;
    }

    public List<String> getFilterName() {
        return mFilterName;
    }

    public static class Builder {

        public Builder addFilterName(String filterName) {
            DEFAULT_FILTER_NAME.add(filterName);
            return this;
        }

        public BackgroundConfig builder() {
            return new BackgroundConfig(this);
        }
    }
}
