package com.dalsaria.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the UTF-8 bytes of key as the key; text travels as Base64.
 */
public final class CipherUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private CipherUtils() {
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encrypt(String key, byte[] iv, String content) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String key, byte[] iv, String content) throws Exception {
        return new String(decryptBytes(key, iv, Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static byte[] decryptBytes(String key, byte[] iv, byte[] content) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(content);
    }
}
