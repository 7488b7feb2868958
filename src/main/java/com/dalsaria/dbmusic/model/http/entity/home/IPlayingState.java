package com.dalsaria.dbmusic.model.http.entity.home;

/**
 * An item that can be the one now playing: the adapters match its play type and id against the
 * current play source to show the playing marker.
 */
public interface IPlayingState {

    String getPlayId();

    int getPlayType();
}
