package com.dalsaria.dbmusic.playerbase.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;

/**
 * A media player as the app drives it. States: -2 destroyed, -1 error, 0 idle, 1 data source set,
 * 2 prepared, 3 playing, 4 paused, 5 stopped, 6 playback complete.
 */
public interface Player {

    int STATE_END = -2;
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_INITIALIZED = 1;
    int STATE_PREPARED = 2;
    int STATE_STARTED = 3;
    int STATE_PAUSED = 4;
    int STATE_STOPPED = 5;
    int STATE_PLAYBACK_COMPLETE = 6;

    void setDataSource(DataSource dataSource);

    void setDisplay(SurfaceHolder surfaceHolder);

    void setSurface(Surface surface);

    void setVolume(float left, float right);

    void setSpeed(float speed);

    /**
     * A player specific request; codes the player does not know are ignored.
     */
    void option(int code, Bundle bundle);

    int getAudioSessionId();

    int getBufferPercentage();

    int getVideoWidth();

    int getVideoHeight();

    int getDuration();

    int getCurrentPosition();

    int getState();

    boolean isPlaying();

    void start();

    /**
     * Starts and then moves to msc milliseconds.
     */
    void start(int msc);

    void pause();

    void resume();

    void seekTo(int msc);

    void stop();

    void reset();

    void destroy();
}
