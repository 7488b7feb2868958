package com.dalsaria.update.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Codec of the update request parameters and of the update response body.
 * The update server's own cipher and key are not in this source tree, so this plain symmetric
 * codec stands in for it: encode is Base64 (NO_WRAP) of the UTF-8 bytes and decrypt is its
 * inverse. A body that is not valid Base64 (for example plain JSON) is returned unchanged.
 */
public class ResponseDecryptor {

    private static final Pattern BASE64 = Pattern.compile("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    public static String encode(String plain) {
        if (plain == null) {
            return "";
        }
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String encoded) {
        if (encoded == null) {
            return null;
        }
        String body = encoded.trim();
        if (body.isEmpty() || !BASE64.matcher(body).matches()) {
            return encoded;
        }
        return new String(Base64.decode(body, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
