/*
 * Six engine callbacks; PlayerEngine registers these through addPlaybackListener, not
 * PlayerListener.
 */
package com.zaltatro.common.player.manager;

public interface PlaybackListener {
    void onPrepared();

    void onError(int what, int extra);

    void onCompletion();

    void onInfo(int what, int extra);

    void onStart();

    void onPause();
}
