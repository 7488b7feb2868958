// Replacement for the music SDK's lyric parse result (com.zaltatro.framework.lyric, the SDK
// vendor's lyric library, not in the tree): the parsed data, or hasError when parsing failed.
package com.zaltatro.framework.lyric;

public class LyricInfo {

    public boolean hasError;
    public LyricData lyricData;

    public LyricInfo(LyricData lyricData) {
        this.lyricData = lyricData;
        this.hasError = lyricData == null;
    }
}
