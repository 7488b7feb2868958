package com.zaltatro.ultimatetv;

import com.zaltatro.ultimatetv.error.ErrorCode;

/**
 * Playback state of the song player: preparing, playing, pausing, seeking, buffering, the end of a
 * song or of its trial part, warnings and errors.
 */
public interface SongPlayStateListener {

    void onPrepared();

    void onPlay();

    void onPause();

    void onStop();

    void onSeekComplete();

    void onCompletion();

    void onTrialPlayEnd(int trialType);

    void onBufferingStart();

    void onBufferingUpdate(int percent);

    void onBufferingEnd();

    void onWarning(int what, String msg, Object extra);

    void onError(int what, int extra, String msg);

    void onError(int what, String msg);

    void onError(ErrorCode errorCode);

    void onAutoNextOnError(int what, int extra);
}
