/*
 * Computes MD5 digests as 32-character lowercase hex for a file, a UTF-8 string or a byte array,
 * through an instance held in a nested holder class. Every method swallows errors and returns ""
 * instead of throwing.
 */
package ad.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5Helper {

    public static final String tag = "throws";

    public static class SingletonHolder {

        /**
         * Created when the holder class is initialized, on first access to it.
         */
        public static Md5Helper instance = new Md5Helper();

        public static Md5Helper getInstance() {

            return instance;

        }

    }

    public Md5Helper() {

    }

    /**
     * Returns "" for a null or nonexistent file.
     */
    public String md5File(File source) {
        String md5Str = "";
        RandomAccessFile randomAccessFile = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            if (source == null) {
                return md5Str;
            }
            if (!source.exists()) {
                return md5Str;
            }
            randomAccessFile = new RandomAccessFile(source, "r");


            // Reads in 10 MiB chunks and feeds only the bytes actually read into the digest.
            int bufferSize = 1024 * 10 * 1024;

            byte[] buffer = new byte[bufferSize];
            int count;

            while ((count = randomAccessFile.read(buffer)) != -1) {
                messagedigest.update(buffer, 0, count);
            }

            // Signum 1 makes the digest read as unsigned. toString(16) drops leading zeros, so the
            // loop pads the result back to 32 characters.
            BigInteger bi = new BigInteger(1, messagedigest.digest());
            md5Str = bi.toString(16);
            while (md5Str.length() < 32) {
                md5Str = "0" + md5Str;
            }
        } catch (Throwable ignored) {
            try {
                if (null != randomAccessFile) {
                    randomAccessFile.close();
                }
            } catch (Exception ignored2) {

            }
        } finally {
            try {
                if (null != randomAccessFile) {
                    randomAccessFile.close();
                }
            } catch (Exception ignored) {

            }
        }

        return md5Str;
    }

    /**
     * A null input throws inside the try, and the method returns "".
     */
    public String md5String(String input) {
        String md5Str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            StringBuilder md5Builder = new StringBuilder("");

            for (int i = 0; i < bytes.length; i++) {
                // Bytes are signed, so negatives are shifted into 0–255, and values below 16 get a
                // leading zero. Each byte then contributes exactly two digits; for example, -1
                // becomes ff and 10 becomes 0a.
                int v = bytes[i];
                if (v < 0) {
                    v += 256;
                }
                if (v < 16) {
                    md5Builder.append('0');
                }
                md5Builder.append(Integer.toHexString(v));
            }

            md5Str = md5Builder.toString();
        } catch (Throwable ignored) {

        }
        return md5Str;

    }

    /**
     * Uses the same unsigned conversion and padding as md5File. A null array yields "".
     */
    public String md5Bytes(byte[] bytes) {
        String md5Str = "";
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(bytes, 0, bytes.length);
            BigInteger bi = new BigInteger(1, messagedigest.digest());
            md5Str = bi.toString(16);
            while (md5Str.length() < 32) {
                md5Str = "0" + md5Str;
            }
        } catch (Throwable ignored) {

        }

        return md5Str;
    }

    public static Md5Helper getInstance() {
        return SingletonHolder.getInstance();
    }
}
