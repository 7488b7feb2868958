package com.zaltatro.ultimatetv.framework.entity;

/**
 * A player that can tell the quality of the song it is playing.
 */
public interface ISongQuality {

    int getCurrentQuality();
}
