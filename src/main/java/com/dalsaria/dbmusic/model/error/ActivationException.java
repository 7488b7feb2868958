package com.dalsaria.dbmusic.model.error;

import com.dalsaria.rxweaver.exception.RxCompatException;

/**
 * Device activation did not succeed.
 */
public class ActivationException extends RxCompatException {

    /**
     * Code 30 is the activation-failed result of the activation request.
     */
    public ActivationException() {
        super(30, "激活失败");
    }

    public ActivationException(String message) {
        super(30, message);
    }

    public ActivationException(int code, String message) {
        super(code, message);
    }
}
