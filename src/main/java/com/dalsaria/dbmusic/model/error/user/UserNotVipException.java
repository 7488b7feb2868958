package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * Server code 1403, with the server's message.
 */
public class UserNotVipException extends RxCompatException {

    public UserNotVipException(String message) {
        super(1403, message);
    }
}
