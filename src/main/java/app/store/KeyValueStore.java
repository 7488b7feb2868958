/*
 * Contract for a string-to-string store with bulk snapshot, replace and clear, plus single-key
 * get, put and remove.
 */
package app.store;

import java.util.Map;

public interface KeyValueStore {
    Map<String, String> snapshot();
    void replaceAll(Map<String, String> map);
    void clear();
    String get(String key);
    void put(String key, String value);
    void remove(String key);
}
