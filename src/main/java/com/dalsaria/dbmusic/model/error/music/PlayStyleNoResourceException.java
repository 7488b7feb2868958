package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * Server code 1404, with the server's message.
 */
public class PlayStyleNoResourceException extends RxCompatException {

    public PlayStyleNoResourceException(String message) {
        super(1404, message);
    }
}
