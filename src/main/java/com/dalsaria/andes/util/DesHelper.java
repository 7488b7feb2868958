package com.dalsaria.andes.util;

import androidx.annotation.NonNull;

public final class DesHelper {

    private String secretKey;
    private byte[] iv;//加密向量

    public static final String SECRET = "XXXXXXXX";

    private DesHelper(@NonNull String _secretKey, @NonNull byte[] _iv) {
        secretKey = _secretKey;
        iv = _iv;
    }

    private static DesHelper desHelper;

    public static DesHelper getInstance() {
        if (desHelper == null) {
            desHelper = new DesHelper(SECRET, SECRET.getBytes());
        }
        return desHelper;
    }

    /**
     * 解密方法
     * @param str 需要解密的字符串
     * @return 解密后的字符串
     * @throws Exception
     */
    public String decode(String str) throws Exception{
        return DesUtil.decode(secretKey, iv, str);
    }

    /**
     * 解密方法
     * @param bytes 需要解密的字节数组
     * @return 解密后的bytes
     * @throws Exception
     */
    public byte[] decode(byte[] bytes) throws Exception{
        return DesUtil.decode(secretKey, iv, bytes);
    }

    /**
     * 加密方法
     * @param str 需要加密的字符串
     * @return 加密后的字符串
     * @throws Exception
     */
    public String encode(String str) throws Exception{
        return DesUtil.encode(secretKey, iv, str);
    }



}
