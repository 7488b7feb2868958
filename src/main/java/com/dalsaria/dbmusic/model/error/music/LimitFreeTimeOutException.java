package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * Server code 1412, with the server's message.
 */
public class LimitFreeTimeOutException extends RxCompatException {

    public LimitFreeTimeOutException(String message) {
        super(1412, message);
    }
}
