package com.zaltatro.ultimatetv.constant;

/**
 * Player error codes derived from a song's playable code: 2000 plus the code, so 2001 region,
 * 2002 no copyright, 2003 VIP song, 2004 paid content, 2005 VIP-only strategy, 2006 not for this
 * device, 2009 unknown reason.
 */
public final class PlayerErrorCode {

    public static final int SONG_PLAYABLE_CODE_OFFSET = 2000;

    private PlayerErrorCode() {
    }

    public static int getSongOffsetPlayableCode(int playableCode) {
        return SONG_PLAYABLE_CODE_OFFSET + playableCode;
    }
}
