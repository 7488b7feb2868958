package com.neovisionaries.ws.client;

/**
 * WebSocketException.
 */
public class WebSocketException extends Exception
{
    public static final long serialVersionUID = 1L;


    /**
     * Every constructor sets this and it never changes afterwards. It is null only when a null
     * error is passed in.
     */
    public final WebSocketError mError;


    /**
     * A constructor with an {@link WebSocketError} instance.
     *
     * @param error
     *         An error.
     */
    public WebSocketException(WebSocketError error)
    {
        // No message or cause is set here, so getMessage() returns null.
        mError = error;
    }


    /**
     * Get the error associated with this exception.
     *
     * @return
     *         The error.
     */
    public WebSocketError getError()
    {
        return mError;
    }


    /**
     * A constructor with an {@link WebSocketError} instance and a message.
     *
     * @param error
     *            An error.
     *
     * @param message
     *            An optional message about the error.
     */
    public WebSocketException(WebSocketError error, String message)
    {
        super(message);

        mError = error;
    }


    /**
     * A constructor with an {@link WebSocketError} instance and a cause.
     *
     * @param error
     *            An error.
     *
     * @param cause
     *            A {@link Throwable} instance or {@code null}.
     */
    public WebSocketException(WebSocketError error, Throwable cause)
    {
        // When the cause is not null, Throwable sets the message to cause.toString().
        super(cause);

        mError = error;
    }


    /**
     * A constructor with an {@link WebSocketError} instance, a message, and a cause.
     *
     * @param error
     *            An error.
     *
     * @param message
     *            An optional message about the error.
     *
     * @param cause
     *            A {@link Throwable} instance or {@code null}.
     */
    public WebSocketException(WebSocketError error, String message, Throwable cause)
    {
        // The message is kept as given, even when a cause is present.
        super(message, cause);

        mError = error;
    }
}
