/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and emits the ciphertext as single-line
 * Base64, and reverses that for decryption. getInstance lazily creates one shared instance under a
 * class-level lock, keyed with DEFAULT_KEY, whose UTF-8 bytes also serve as the IV. Each instance
 * tries to build its encrypt cipher in the constructor and builds its decrypt cipher on the first
 * decrypt, both while holding the instance lock. It also URL-encodes strings as UTF-8.
 */
package com.dalsaria.statistics;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {
    public static final String DEFAULT_KEY = "CHANGEME";
    /**
     * Marked volatile so that the unlocked first null check in getInstance cannot observe a partly
     * constructed instance.
     */
    public volatile static DesCipher instance;
    public String key;
    /**
     * DES in CBC mode needs an 8-byte IV. Any other length makes cipher init throw
     * InvalidAlgorithmParameterException, which the init methods rethrow unchecked.
     */
    public byte[] iv;
    /**
     * Built once by initDecryptCipher and reused for every later decrypt. doFinal resets the
     * cipher for the next message.
     */
    public Cipher decryptCipher;
    public Cipher encryptCipher;

    public DesCipher(@NonNull String key, @NonNull byte[] iv) {
        this.key = key;
        this.iv = iv;
        try {
            // Any failure here is swallowed, so the constructor itself never throws.
            initEncryptCipher();
        } catch (Exception e) {
        }
    }

    /**
     * Double-checked locking: only the first callers enter the synchronized block, and the second
     * check stops two threads that both saw null from creating two instances.
     */
    public static DesCipher getInstance() {
        if (instance == null) {
            synchronized (DesCipher.class) {
                if (instance == null) {
                    instance = new DesCipher(DesCipher.DEFAULT_KEY, DesCipher.DEFAULT_KEY.getBytes(utf8Charset()));
                }
            }
        }
        return instance;
    }

    public final void initDecryptCipher() {
        synchronized (this) {
            if (decryptCipher == null) {
                IvParameterSpec mIv = new IvParameterSpec(iv);
                // The key bytes come from the platform default charset, while getInstance derives
                // the IV with UTF-8.
                SecretKeySpec mKey = new SecretKeySpec(key.getBytes(), "DES");
                try {
                    decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                    decryptCipher.init(Cipher.DECRYPT_MODE, mKey, mIv);
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (NoSuchPaddingException e) {
                    throw new RuntimeException(e);
                } catch (InvalidAlgorithmParameterException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeyException e) {
                    throw new RuntimeException(e);
                }
            }
            if (decryptCipher == null) {
                throw new NullPointerException("cipher is null");
            }
        }
    }


    public final void initEncryptCipher() {
        synchronized (this) {
            if (encryptCipher == null) {
                IvParameterSpec mIv = new IvParameterSpec(iv);
                SecretKeySpec mKey = new SecretKeySpec(key.getBytes(), "DES");
                try {
                    encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                    encryptCipher.init(Cipher.ENCRYPT_MODE, mKey, mIv);
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (NoSuchPaddingException e) {
                    throw new RuntimeException(e);
                } catch (InvalidAlgorithmParameterException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeyException e) {
                    throw new RuntimeException(e);
                }
            }
            if (encryptCipher == null) {
                throw new NullPointerException("cipher is null");
            }
        }
    }

    public String decrypt(String encrypt) throws Exception {
        initDecryptCipher();
        // A malformed Base64 string, or ciphertext made with another key or IV, throws here and
        // the exception reaches the caller. The result is decoded with the platform default
        // charset.
        byte[] bytes = decryptCipher.doFinal(Base64.decode(encrypt, Base64.NO_WRAP));
        return new String(bytes);
    }

    public String encrypt(String bytes) throws Exception {
        initEncryptCipher();
        // A null input throws NullPointerException. PKCS5 padding always adds at least one byte,
        // so 5 input bytes become one 8-byte block (12 Base64 characters), and 8 bytes become 16
        // (24 characters). With a fixed key and IV, equal inputs always give equal output.
        byte[] b = encryptCipher.doFinal(bytes.getBytes());
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    public String urlEncode(String str) {
        try {
            // Null is treated as empty. URLEncoder writes a space as '+', so "a b&c" becomes
            // "a+b%26c". Any failure is printed and the method returns "".
            return URLEncoder.encode(str == null ? "" : str, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Charset utf8Charset() {
        // Looks the charset up by name on every call.
        return Charset.forName("UTF-8");
    }
}
