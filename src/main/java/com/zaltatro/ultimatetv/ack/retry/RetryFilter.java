package com.zaltatro.ultimatetv.ack.retry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

/**
 * Chooses the retry modes for a failed request: the same URL on each backup host known for its
 * host. No backup hosts are known in this tree, so a request gets no retry modes and the
 * original result stands.
 */
public class RetryFilter {

    private static final RetryFilter INSTANCE = new RetryFilter();

    /** Host to its backup hosts. */
    private final Map<String, List<String>> backupHosts = new ConcurrentHashMap<>();

    public static RetryFilter getInstance() {
        return INSTANCE;
    }

    public List<RetryMode> getRetryModes(List<String> urls) {
        List<RetryMode> modes = new ArrayList<>();
        if (urls == null) {
            return modes;
        }
        for (String url : urls) {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                continue;
            }
            List<String> hosts = backupHosts.get(httpUrl.host());
            if (hosts == null) {
                continue;
            }
            for (String host : hosts) {
                modes.add(new RetryMode(new RetryExtraParam(httpUrl.newBuilder().host(host).toString(), null)));
            }
        }
        return modes;
    }
}
