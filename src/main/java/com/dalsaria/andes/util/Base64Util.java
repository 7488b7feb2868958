package com.dalsaria.andes.util;

import android.util.Base64;

/**
 * Base64 without line breaks, as the link protocol carries it.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static String base64Encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String data) {
        return data == null ? null : Base64.decode(data, Base64.NO_WRAP);
    }
}
