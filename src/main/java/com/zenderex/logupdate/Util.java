/*
 * Static helpers: a day-level date string, a random lowercase string, and an MD5 hex digest.
 */
package com.zenderex.logupdate;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

final class Util {
    private Util() {
    }

    /**
     * One shared instance; the pattern yyyy-MM-dd formats in the default time zone and drops the
     * time of day.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public static String timeRolloverDate(long millis) {
        return sdf.format(new Date(millis));
    }

    /**
     * Picks from a 62-character alphabet, then lowercases, so the result holds only lowercase
     * letters and digits; each letter comes up with odds of 2 in 62 and each digit 1 in 62. A
     * length of 0 or less gives "".
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString().toLowerCase();
    }

    /**
     * Hashes the bytes in the platform default charset and writes each byte as two hex digits: -1
     * becomes 255, giving "ff", and 10 gives "0a". The result has 32 characters, or null if MD5 is
     * unavailable.
     */
    public static String md5(String str) {
        String ss = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            byte[] md5 = messageDigest.digest();
            StringBuffer sbDigest = new StringBuffer("");
            for (int i = 0; i < md5.length; i++) {
                int number = md5[i];
                if (number < 0) {
                    number += 256;
                }
                if (number < 16) {
                    sbDigest.append("0");
                }
                sbDigest.append(Integer.toHexString(number));
            }
            ss = sbDigest.toString();
        } catch (NoSuchAlgorithmException e) {
            ALog.e("MD5加密失败, ");
            return null;
        }
        return ss;
    }

}
