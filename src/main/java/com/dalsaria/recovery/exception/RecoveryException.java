/*
 * Unchecked exception carrying a message and, optionally, the cause that triggered it.
 */
package com.dalsaria.recovery.exception;

public class RecoveryException extends RuntimeException {

    public RecoveryException(String detailMessage) {
        super(detailMessage);
    }

    public RecoveryException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
