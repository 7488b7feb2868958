/*
 * Raised when storage space runs out; it has a fixed message and no explicit code.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class SDException extends RxCompatException {
    public SDException() {
        super("空间不足");
    }
}
