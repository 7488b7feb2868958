/*
 * Negative error codes for onError; QuaviVio reports ERROR_NO_VIEW when prepared without a view.
 */
package app.player2;

public final class PlayerError {
    public static final int ERROR_NO_VIEW = -1001;

    public static final int ERROR_UNSUPPORTED = -1011;
    public static final int ERROR_NETWORK = -1009;

    public static final int ERROR_TIMEOUT = -1010;
}
