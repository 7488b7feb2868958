/*
 * A load failure that uses errorType as the exception code and keeps type in its own public field.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class UltimateTvLoadException extends RxCompatException {
    public int type;

    public UltimateTvLoadException(int type, int errorType) {
        super(errorType, "UltimateTv加载异常");
        this.type = type;
    }
}
