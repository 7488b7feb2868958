package com.lanvezo.ott.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Stand-in for the OTT SDK's JSON helper (see com.lanvezo.ott.auth.AuthSdk), on Gson.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * The object read from json, or null when json is empty or malformed.
     */
    public static <T> T ObjFromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String ObjToJson(Object obj) {
        return GSON.toJson(obj);
    }
}
