package com.zaltatro.ultimatetv.util;

import java.util.List;

/**
 * Helpers for the interface-call monitoring records.
 */
public final class MonitorDataUtil {

    /** The request got a successful (2xx) reply. */
    public static final int ERR_TYPE_NONE = 0;
    /** The request got an HTTP error reply. */
    public static final int ERR_TYPE_HTTP = 1;

    private MonitorDataUtil() {
    }

    /**
     * The monitoring error type of an HTTP status: none for 2xx, an HTTP error otherwise.
     */
    public static int transErrType(int httpCode) {
        return httpCode >= 200 && httpCode < 300 ? ERR_TYPE_NONE : ERR_TYPE_HTTP;
    }

    /**
     * The items joined by the separator; null gives an empty string.
     */
    public static String changeStringList2String(List<String> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
