/*
 * Gives PlaybackListener's prepared, completion, info, error, pause and start callbacks empty
 * bodies, so a listener passed to RecorderManager.addListener can override only the events it
 * needs.
 */
package com.zaltatro.common.player.manager;

public class RecorderListenerAdapter implements PlaybackListener {
    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onInfo( int what,  int extra) {

    }

    @Override
    public void onError( int what,  int extra) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }
}
