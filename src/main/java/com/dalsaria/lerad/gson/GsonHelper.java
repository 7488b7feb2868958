package com.dalsaria.lerad.gson;

import com.google.gson.Gson;

/**
 * The shared Gson of the launcher API.
 */
public final class GsonHelper {

    private static final Gson ORIGINAL_GSON = new Gson();

    private GsonHelper() {
    }

    /**
     * A plain Gson with no custom adapters.
     */
    public static Gson getOriginalGson() {
        return ORIGINAL_GSON;
    }
}
