package com.zaltatro.ultimatetv.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The SHA-1 fingerprint of the app's signing certificate, as upper-case hex pairs joined by ":"
 * (the form shown by keytool), or an empty string when it can't be read.
 */
public final class SHA1SignUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private SHA1SignUtil() {
    }

    @SuppressLint("PackageManagerGetSignatures")
    @SuppressWarnings("deprecation")
    public static String getSignSHA1(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder(digest.length * 3);
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(HEX[(digest[i] >> 4) & 0x0f]).append(HEX[digest[i] & 0x0f]);
            }
            return sb.toString();
        } catch (Exception e) {
            KGLog.e("SHA1SignUtil", "getSignSHA1 failed: " + e);
            return "";
        }
    }
}
