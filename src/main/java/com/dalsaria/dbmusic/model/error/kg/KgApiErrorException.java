/*
 * Passes an int code and a message straight to RxCompatException without changing them.
 */
package com.dalsaria.dbmusic.model.error.kg;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class KgApiErrorException extends RxCompatException {

    public KgApiErrorException(int code, String msg) {
        super(code, msg);
    }
}
