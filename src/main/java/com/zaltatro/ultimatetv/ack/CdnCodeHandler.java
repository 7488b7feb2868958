package com.zaltatro.ultimatetv.ack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

/**
 * Recognises the 6xx/7xx statuses the CDN answers with when it refuses a request, which end the
 * retry flow at once. For a 6xx the CDN asks the client to keep away for some minutes (header
 * Retry-After, in seconds); that is remembered per URL.
 */
public class CdnCodeHandler {

    private static final CdnCodeHandler INSTANCE = new CdnCodeHandler();

    /** URL to the time (ms) until which the CDN asked not to be called again. */
    private final Map<String, Long> blockedUntil = new ConcurrentHashMap<>();

    public static CdnCodeHandler getInstance() {
        return INSTANCE;
    }

    public boolean isCdnCode(Response response) {
        int code = response.code();
        return code >= 600 && code < 800;
    }

    /**
     * Minutes asked for in the Retry-After header, rounded up; 0 when there is none.
     */
    public int getCdnMinute(Response response) {
        String retryAfter = response.header("Retry-After");
        if (retryAfter == null) {
            return 0;
        }
        try {
            long seconds = Long.parseLong(retryAfter.trim());
            return seconds <= 0 ? 0 : (int) ((seconds + 59) / 60);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putCdnMinute(String url, int minute) {
        if (url == null) {
            return;
        }
        if (minute <= 0) {
            blockedUntil.remove(url);
        } else {
            blockedUntil.put(url, System.currentTimeMillis() + minute * 60_000L);
        }
    }
}
