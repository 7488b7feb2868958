// Stand-in for the music SDK's BI statistics play-mode value (an outside analytics service): the
// repeat modes a song-play record names.
package com.zaltatro.ultimatetv.datacollect.bi.statictis;

public enum PlayRepeatMode {
    RANDOM,
    REPEAT_SINGLE,
    REPEAT_ALL
}
