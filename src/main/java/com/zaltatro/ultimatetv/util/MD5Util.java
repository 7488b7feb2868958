package com.zaltatro.ultimatetv.util;

import com.zaltatro.ultimatetv.prefs.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 digests for request signatures.
 */
public final class MD5Util {

    /** Index of the app key used to sign requests, chosen by the SDK platform (see SignUtil). */
    public static final int APPKEY_CAR_INDEX = 0;
    public static final int APPKEY_TV_INDEX = 1;
    public static final int APPKEY_CAR_NEW_INDEX_1 = 2;
    public static final int APPKEY_CAR_NEW_INDEX_2 = 3;
    public static final int APPKEY_CAR_NEW_INDEX_3 = 4;
    public static final int APPKEY_CAR_NEW_INDEX_4 = 5;
    public static final int APPKEY_TV_NEW_INDEX = 6;
    public static final int APPKEY_HD_NEW_INDEX = 7;

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Util() {
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the string; null counts as an empty string.
     */
    public static String getStrMD5(String str) {
        return getStrMD5(str, "UTF-8");
    }

    public static String getStrMD5(String str, String charset) {
        try {
            byte[] bytes = (str == null ? "" : str).getBytes(charset);
            return toHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            KGLog.e("MD5Util", "getStrMD5 failed: " + e);
            return "";
        }
    }

    /**
     * Lower-case hex MD5 of the bytes.
     */
    public static String getStrMD5(byte[] bytes) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * The key=value pairs of the map in ascending key order, concatenated.
     */
    public static String objectKeyUpSortAndEqualSign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }


    /**
     * Signature of a sorted key=value parameter string (see SignUtil). The per-platform app keys
     * that appKeyIndex picks are not part of this tree: the string is signed with the key the app
     * was given at run time (the pkey passed to UltimateTv.init, kept in AppPreferences "pkey"),
     * as MD5 over the parameters followed by the key. With no key set the result is empty and the
     * request goes out unsigned, which the server refuses.
     */
    public static String kgMd51(String str, int appKeyIndex) {
        String key = AppPreferences.getInstance().getString("pkey", "");
        if (key == null || key.isEmpty()) {
            KGLog.e("MD5Util", "kgMd51: no app key for index " + appKeyIndex);
            return "";
        }
        return getStrMD5((str == null ? "" : str) + key);
    }

    /**
     * A double MD5 digest, used to compare package and signature fingerprints with stored values.
     */
    public static String niu2Sign(String str) {
        return getStrMD5(getStrMD5(str));
    }

    private static String toHex(byte[] digest) {
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[digest[i] & 0x0f];
        }
        return new String(out);
    }
}
