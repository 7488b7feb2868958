// Stand-in for the music SDK's player performance monitoring (player APM session: stutter, buffering and pause timings of the playing song), an outside analytics service
// that is not part of this project. It keeps only the members the song player calls and records
// and uploads nothing.
package com.zaltatro.ultimatetv.datacollect.apm.player;

import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;

public class PlayerApm {

    private static final PlayerApm INSTANCE = new PlayerApm();

    /** Fields the player writes; nothing reads them here. */
    public long stutterStartTime;
    public long bufferTime;
    public long bufferPosition;

    public static PlayerApm getInstance() {
        return INSTANCE;
    }

    public void setMusic(KGMusicWrapper wrapper) {
    }

    public void setPlayType(long playType) {
    }

    public void setPlayPath(String path) {
    }

    public void clearPause() {
    }

    public void onBufferPause(long position, long arg1, long arg2) {
    }

    public void onPlayIdle() {
    }

    public void setPlaying(boolean playing) {
    }

    public void onResumePlay(boolean resumed) {
    }
}
