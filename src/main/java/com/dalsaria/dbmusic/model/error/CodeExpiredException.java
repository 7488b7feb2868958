package com.dalsaria.dbmusic.model.error;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * Server code 200401: the login code is no longer valid.
 */
public class CodeExpiredException extends RxCompatException {

    public CodeExpiredException() {
        super(1004, "验证码过期");
    }
}
