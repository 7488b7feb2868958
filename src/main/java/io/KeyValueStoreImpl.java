package io;

import java.util.Map;

import org.slf4j.helpers.BasicMDCAdapter;

import app.store.KeyValueStore;

/**
 * KeyValueStore on slf4j's BasicMDCAdapter: each thread has its own map, and a new thread starts
 * with a copy of its parent's.
 */
public class KeyValueStoreImpl implements KeyValueStore {

    public final BasicMDCAdapter adapter = new BasicMDCAdapter();

    /**
     * A copy of the current thread's map; null when nothing was put yet.
     */
    @Override
    public Map<String, String> snapshot() {
        return adapter.getCopyOfContextMap();
    }

    @Override
    public void replaceAll(Map<String, String> map) {
        adapter.setContextMap(map);
    }

    @Override
    public void clear() {
        adapter.clear();
    }

    @Override
    public String get(String key) {
        return adapter.get(key);
    }

    /**
     * A null key throws IllegalArgumentException.
     */
    @Override
    public void put(String key, String value) {
        adapter.put(key, value);
    }

    @Override
    public void remove(String key) {
        adapter.remove(key);
    }
}
