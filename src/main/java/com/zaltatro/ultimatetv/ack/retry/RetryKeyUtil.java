package com.zaltatro.ultimatetv.ack.retry;

import okhttp3.HttpUrl;

/**
 * Keys under which retry results are kept: a request is known by its host and path (the query
 * differs per call), a retry target by its host.
 */
public class RetryKeyUtil {

    public static String getKey(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return url == null ? "" : url;
        }
        return httpUrl.host() + httpUrl.encodedPath();
    }

    public static String getSortKey(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        return httpUrl == null ? (url == null ? "" : url) : httpUrl.host();
    }
}
