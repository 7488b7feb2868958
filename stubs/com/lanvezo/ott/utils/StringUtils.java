package com.lanvezo.ott.utils;

/**
 * Stand-in for the OTT SDK's string helper (see com.lanvezo.ott.auth.AuthSdk).
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Returns src, or "" for null. */
    public static String safeString(String src) {
        return src == null ? "" : src;
    }
}
