package com.zaltatro.ultimatetv.framework.manager.entity;

/**
 * Report codes for player errors that have no code of their own.
 */
public final class PlayErrorInfo {

    /** The player's "unknown error" (its what code 1, as MediaPlayer.MEDIA_ERROR_UNKNOWN). */
    public static final int UNKNOWN_ERROR = 1;

    /** Any other player error without a mapping; no player what code is negative. */
    public static final int GENERIC_ERROR = -1;

    private PlayErrorInfo() {
    }
}
