package com.zaltatro.ultimatetv.framework.manager;

/**
 * Keeps the message of the last failure to open a play stream, so the player can pass it on with
 * the error it reports.
 */
public class PlayErrorTracker {

    private static final PlayErrorTracker INSTANCE = new PlayErrorTracker();

    private volatile String errorMessage = "";

    public static PlayErrorTracker getInstance() {
        return INSTANCE;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    /** The last message set, or "" when none was. */
    public String getErrorMessage() {
        return errorMessage;
    }
}
