// Stand-in for the music SDK's BI song-play record (an outside analytics service). It keeps only
// the members the song player calls and is sent nowhere.
package com.zaltatro.ultimatetv.datacollect.bi.statictis;

public class SongPlayRecord {

    private int playingCount;
    private String forcedStartTime;

    public void setPlayingCount(int playingCount) {
        this.playingCount = playingCount;
    }

    public void setForcedStartTime(String forcedStartTime) {
        this.forcedStartTime = forcedStartTime;
    }
}
