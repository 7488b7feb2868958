package com.zaltatro.ultimatetv.framework.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values the song player keeps for the signed-in user's session; cleared when the login changes.
 */
public final class PlayerSessionCache {

    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    private PlayerSessionCache() {
    }

    public static void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public static void clear() {
        values.clear();
    }
}
