// Replacement for the music SDK's lyric-language switch (com.zaltatro.framework.lyric, the SDK
// vendor's lyric library, not in the tree): which text a lyric view shows for each row.
package com.zaltatro.framework.lyric.loader.language;

public enum Language {
    /** The lyric as sung. */
    Origin,
    /** The translated row under the sung one, where the lyric carries one. */
    Translation
}
