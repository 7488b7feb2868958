package com.dalsaria.rxweaver.exception;

/**
 * An error with a numeric code beside its message. It is the error type handed to the compat
 * observers' onErrorCompat; a throwable of another type is wrapped in one, keeping it as the cause.
 */
public class RxCompatException extends RuntimeException {

    private int code;

    public RxCompatException() {
        super();
    }

    public RxCompatException(String message) {
        super(message);
    }

    public RxCompatException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * Takes the cause's message, and its code when the cause is itself an RxCompatException.
     */
    public RxCompatException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        if (cause instanceof RxCompatException) {
            this.code = ((RxCompatException) cause).getCode();
        }
    }

    public int getCode() {
        return code;
    }
}
