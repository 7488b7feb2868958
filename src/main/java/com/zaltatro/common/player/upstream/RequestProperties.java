package com.zaltatro.common.player.upstream;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Request headers that can be changed from any thread; getSnapshot gives an unchanging copy.
 */
public final class RequestProperties {
    private final Map<String, String> properties = new HashMap<>();
    private Map<String, String> snapshot;

    public synchronized void set(String name, String value) {
        snapshot = null;
        properties.put(name, value);
    }

    public synchronized void remove(String name) {
        snapshot = null;
        properties.remove(name);
    }

    public synchronized void clear() {
        snapshot = null;
        properties.clear();
    }

    public synchronized Map<String, String> getSnapshot() {
        if (snapshot == null) {
            snapshot = Collections.unmodifiableMap(new HashMap<>(properties));
        }
        return snapshot;
    }
}
