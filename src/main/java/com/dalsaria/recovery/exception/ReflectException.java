/*
 * Unchecked exception offering all four standard constructors, pairing an optional message with an
 * optional cause.
 */
package com.dalsaria.recovery.exception;

public class ReflectException extends RuntimeException {

    public ReflectException () {
        super();
    }

    public ReflectException (String detailMessage) {
        super(detailMessage);
    }

    public ReflectException (String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * The message becomes the cause's toString, or null when the cause is null.
     */
    public ReflectException (Throwable throwable) {
        super(throwable);
    }
}
