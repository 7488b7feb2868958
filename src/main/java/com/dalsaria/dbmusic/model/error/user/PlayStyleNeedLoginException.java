package com.dalsaria.dbmusic.model.error.user;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * Server code 1401, with the server's message.
 */
public class PlayStyleNeedLoginException extends RxCompatException {

    public PlayStyleNeedLoginException(String message) {
        super(1401, message);
    }
}
