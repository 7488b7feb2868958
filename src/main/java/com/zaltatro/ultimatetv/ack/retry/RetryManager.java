package com.zaltatro.ultimatetv.ack.retry;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, per request key (RetryKeyUtil.getKey), how each retry target has fared, so the next
 * retries of that request try the target with the fewest failures in a row first. The sort map
 * holds target sort key to that count as a string.
 */
public class RetryManager {

    private static final RetryManager INSTANCE = new RetryManager();

    private final Map<String, Map<String, Integer>> failures = new ConcurrentHashMap<>();

    public static RetryManager getInstance() {
        return INSTANCE;
    }

    public void markStart(String key) {
        failures.putIfAbsent(key, new ConcurrentHashMap<>());
    }

    /**
     * The original URL answered, so the order learned for its retries no longer matters.
     */
    public void markOriginalSuccess(String key) {
        Map<String, Integer> map = failures.get(key);
        if (map != null) {
            map.clear();
        }
    }

    public void markRetrySuccess(String key, String url) {
        targets(key).put(RetryKeyUtil.getSortKey(url), 0);
    }

    public void markRetryFailure(String key, String url) {
        targets(key).merge(RetryKeyUtil.getSortKey(url), 1, Integer::sum);
    }

    public Map<String, String> getSortMap(String key) {
        Map<String, String> sortMap = new HashMap<>();
        Map<String, Integer> map = failures.get(key);
        if (map != null) {
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                sortMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return sortMap;
    }

    private Map<String, Integer> targets(String key) {
        Map<String, Integer> map = failures.get(key);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            Map<String, Integer> previous = failures.putIfAbsent(key, map);
            if (previous != null) {
                map = previous;
            }
        }
        return map;
    }
}
