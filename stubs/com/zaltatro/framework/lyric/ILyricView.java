// Replacement for the music SDK's lyric-view contract (com.zaltatro.framework.lyric, the SDK
// vendor's lyric library, not in the tree). A player that owns the lyric of what it plays hands
// the parsed lyric and the play position to each view added to it.
package com.zaltatro.framework.lyric;

public interface ILyricView {

    /** The lyric of the current song; null clears the view. */
    void setLyricData(LyricData lyricData);

    /** The play position in milliseconds. */
    void syncLyric(long timeMs);
}
