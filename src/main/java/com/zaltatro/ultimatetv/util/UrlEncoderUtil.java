package com.zaltatro.ultimatetv.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * UTF-8 URL encoding for request parameters and header values.
 */
public final class UrlEncoderUtil {

    private UrlEncoderUtil() {
    }

    /**
     * URL-encodes the value as UTF-8; null gives an empty string.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * OkHttp refuses header values with characters outside printable ASCII (tab allowed). Such a
     * value is returned URL-encoded; any other value, and null, is returned as it is.
     */
    public static String checkAndEncodeHeadInfo(String value) {
        if (value == null) {
            return null;
        }
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                return encode(value);
            }
        }
        return value;
    }
}
