package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * The UltimateTv SDK failed to initialise or refresh; carries the SDK's code.
 */
public class UltimateTvInitException extends RxCompatException {

    public UltimateTvInitException(int code, String message) {
        super(code, message);
    }
}
