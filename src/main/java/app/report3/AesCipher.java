/*
 * Holds a key string and IV bytes and hands them, with the content, to CipherUtils to encrypt or
 * decrypt strings and byte arrays. The shared instance uses DEFAULT_KEY as both key and IV, and
 * the WithKey methods take a one-off key whose UTF-8 bytes also serve as the IV.
 */
package app.report3;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.dalsaria.utils.CipherUtils;

import java.nio.charset.StandardCharsets;

public class AesCipher {
    public static final String DEFAULT_KEY = "KEY_HERE";
    public static AesCipher instance;
    public String encryptKey;
    public byte[] ivValue;

    public static AesCipher getInstance() {
        if (instance == null) {
            // Built on the first call and reused afterwards. The IV is DEFAULT_KEY's bytes in the
            // platform default charset, so key and IV carry the same text.
            instance = new AesCipher(DEFAULT_KEY, DEFAULT_KEY.getBytes());
        }
        return instance;
    }

    public AesCipher(@NonNull String key, @NonNull byte[] ivValue) {
        this.encryptKey = key;
        this.ivValue = ivValue;
    }

    /**
     * 加密
     * @param content  需要加密的内容
     * @return 加密后的字符串
     */
    public String encrypt(String content) throws Exception {
        return CipherUtils.encrypt(encryptKey, ivValue, content);
    }

    /**
     * StandardCharsets is available from API 19, hence the KITKAT requirement. The IV passed here
     * is the key's own UTF-8 bytes.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String encryptWithKey(String content,String key) throws Exception {
        return CipherUtils.encrypt(key, key.getBytes(StandardCharsets.UTF_8), content);
    }

    /**
     * 解密
     * @param content 待解密内容
     */
    public String decrypt(String content) throws Exception {
        return CipherUtils.decrypt(encryptKey, ivValue, content);
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String decryptWithKey(String content,String key) throws Exception {
        return CipherUtils.decrypt(key, key.getBytes(StandardCharsets.UTF_8), content);
    }

    public byte[] decryptBytes(byte[] encryptBytes) throws Exception {
        return CipherUtils.decryptBytes(encryptKey, ivValue, encryptBytes);
    }

}
