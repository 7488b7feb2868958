/*
 * Session expiry that asks the user to log in again, using code 1004 by default or a code the
 * caller passes.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class TokenExpiredException extends RxCompatException {
    public TokenExpiredException() {
        super(1004, "请重新登录！");
    }

    public TokenExpiredException(int code) {
        super(code, "请重新登录！");
    }
}
