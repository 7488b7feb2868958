package com.zaltatro.ultimatetv.util;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static byte[] decode(String content) {
        if (content == null) {
            return new byte[0];
        }
        return Base64.decode(content, Base64.NO_WRAP);
    }
}
