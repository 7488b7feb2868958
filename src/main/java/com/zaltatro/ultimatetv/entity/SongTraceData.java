package com.zaltatro.ultimatetv.entity;

import com.zaltatro.ultimatetv.framework.entity.KGMusic;

/**
 * Trace of one song's play, filled by SongPlayTraceManager from the player callbacks, handed to the
 * trace listener and reporters when play ends, then reset for the next song.
 * Times are in ms; playState is the manager's state code (7 error, 8 completed).
 */
public class SongTraceData {

    public KGMusic kgMusic;

    public SongInfo songInfo;

    public int playState;

    public int quality;

    public int musicType;

    /** 1 when the song plays with a magic sound, else 0. */
    public int magicSoundMode;

    public int bufferState;

    public int bufferingCount;

    public int bufferingTime;

    public int loadUrlTime;

    public int loadDataSourceTime;

    public int prepareTime;

    public long playStartTime;

    public int actualPlayTime;

    public int duration;

    public int position;

    public long fileSize;

    public String format;

    public float playSpeeds;

    public int errorCodeWhat;

    public int errorCodeExtra;

    public String finalState = "";

    private boolean preparedEver;

    public boolean isPreparedEver() {
        return preparedEver;
    }

    public void setPreparedEver(boolean preparedEver) {
        this.preparedEver = preparedEver;
    }

    public int getDuration() {
        return duration;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public int getPosition() {
        return position;
    }

    public void reset() {
        kgMusic = null;
        songInfo = null;
        playState = 0;
        quality = 0;
        musicType = 0;
        magicSoundMode = 0;
        bufferState = 0;
        bufferingCount = 0;
        bufferingTime = 0;
        loadUrlTime = 0;
        loadDataSourceTime = 0;
        prepareTime = 0;
        playStartTime = 0;
        actualPlayTime = 0;
        duration = 0;
        position = 0;
        fileSize = 0;
        format = null;
        playSpeeds = 0;
        errorCodeWhat = 0;
        errorCodeExtra = 0;
        finalState = "";
        preparedEver = false;
    }

    @Override
    public String toString() {
        return "SongTraceData{playState=" + playState + ", quality=" + quality + ", duration=" + duration
                + ", position=" + position + ", actualPlayTime=" + actualPlayTime + ", finalState=" + finalState
                + ", errorCodeWhat=" + errorCodeWhat + ", errorCodeExtra=" + errorCodeExtra + "}";
    }
}
