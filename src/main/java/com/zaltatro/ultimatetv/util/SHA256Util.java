package com.zaltatro.ultimatetv.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 signatures as lower-case hex.
 */
public final class SHA256Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private SHA256Util() {
    }

    /**
     * HMAC-SHA256 of content (UTF-8) with the key (UTF-8).
     */
    public static String getHmacSHA256Str(String content, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[digest[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * The same signature with the key given first.
     */
    public static String getHmacSHA256Str1(String key, String content) throws Exception {
        return getHmacSHA256Str(content, key);
    }
}
