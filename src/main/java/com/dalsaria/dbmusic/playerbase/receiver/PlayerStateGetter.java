package com.dalsaria.dbmusic.playerbase.receiver;

/**
 * The player state that receivers may read.
 */
public interface PlayerStateGetter {

    int getState();

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    boolean isBuffering();
}
