/*
 * Enumerates ad media kinds with integer codes; isImageKind accepts a code that may be null and is
 * true only for IMAGE (1) and IMAGE_GIF (3).
 */
package com.dalsaria.euthenia.provider.dal.db.model;

public enum AdType {
    IMAGE(1),
    VIDEO(2),
    IMAGE_GIF(3),
    UNKNOWN(-1),
    TEST_TEXT(-1001),
    APP(4);

    public int code;

    AdType(int code) {
        this.code = code;
    }

    public static boolean isImageKind(Integer code) {
        return code != null && (IMAGE.code == code || IMAGE_GIF.code == code);
    }

    public int getCode() {
        return code;
    }
}
