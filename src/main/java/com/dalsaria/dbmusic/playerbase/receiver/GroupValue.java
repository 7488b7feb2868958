package com.dalsaria.dbmusic.playerbase.receiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Values the receivers of one group share, by key ("data_source", "mv_info", "error_show"...).
 * Every put is told to the listeners that observe its key.
 */
public class GroupValue {

    private final Map<String, Object> mValues = new HashMap<>();
    private final List<IReceiverGroup.OnGroupValueUpdateListener> mListeners = new CopyOnWriteArrayList<>();

    public void putBoolean(String key, boolean value) {
        putObject(key, value);
    }

    public void putInt(String key, int value) {
        putObject(key, value);
    }

    public void putObject(String key, Object value) {
        synchronized (mValues) {
            mValues.put(key, value);
        }
        for (IReceiverGroup.OnGroupValueUpdateListener listener : mListeners) {
            if (observes(listener, key)) {
                listener.onValueUpdate(key, value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        synchronized (mValues) {
            return (T) mValues.get(key);
        }
    }

    /**
     * The int under key, or def when there is none (or it is not an int).
     */
    public int getInt(String key, int def) {
        Object value = get(key);
        return value instanceof Integer ? (Integer) value : def;
    }

    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Drops every value; the listeners stay registered.
     */
    public void clearValues() {
        synchronized (mValues) {
            mValues.clear();
        }
    }

    /** A listener with no keys (null or empty) observes every key. */
    private static boolean observes(IReceiverGroup.OnGroupValueUpdateListener listener, String key) {
        String[] keys = listener.filterKeys();
        if (keys == null || keys.length == 0) {
            return true;
        }
        for (String k : keys) {
            if (k != null && k.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
