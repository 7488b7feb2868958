package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * The song can neither be played in full nor as a trial.
 */
public class AuditionException extends RxCompatException {

    public AuditionException(String message) {
        super(1303, message);
    }
}
