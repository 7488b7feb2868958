/*
 * Extracts an h5Url value from a comma-separated ad info string, and offers null-tolerant blank
 * and equality checks.
 */
package ad.util;

import android.text.TextUtils;

import app.ads.error.AdException;

public final class UrlParamUtils {

    public static String extractH5Url(String adInfo) {
        String h5Url = "";
        if (TextUtils.isEmpty(adInfo)) {
            return h5Url;
        }
        // The first entry that starts with "h5Url" and contains a colon supplies everything after
        // its first colon, so "a:1,h5Url:page" gives "page". Empty input returns "", while
        // non-empty input with no usable entry throws AdException.
        String[] infos = adInfo.split(",");
        for (String info : infos) {
            if (info.startsWith("h5Url") && info.contains(":")) {
                h5Url = info.substring(info.indexOf(':') + 1, info.length());
                break;
            }
        }
        if (TextUtils.isEmpty(h5Url)) {
            throw new AdException("clickParams or h5Url Failure to conform to specifications!");
        }
        return h5Url;
    }

    public static boolean isBlank(CharSequence charSequence) {
        // Whitespace-only text counts as blank.
        return charSequence == null || charSequence.toString().trim().length() == 0;
    }

    public static boolean equalsSafe(Object first, Object second) {
        // Two nulls are equal. A null first argument with a non-null second is not equal.
        return (first == second) || ((first != null) && (first.equals(second)));
    }

}
