// Stand-in for the music SDK's player performance monitoring (frame play-time tracking of the player APM), an outside analytics service
// that is not part of this project. It keeps only the members the song player calls and records
// and uploads nothing.
package com.zaltatro.ultimatetv.datacollect.apm.player;

public class FramePlaytimeTracker {

    private static final FramePlaytimeTracker INSTANCE = new FramePlaytimeTracker();

    public static FramePlaytimeTracker getInstance() {
        return INSTANCE;
    }

    public void onSwitchSong() {
    }

    public void onPause() {
    }

    public void onStopPlay() {
    }

    public void onSeek() {
    }

    public void onStart() {
    }

    public void onPrepared() {
    }
}
