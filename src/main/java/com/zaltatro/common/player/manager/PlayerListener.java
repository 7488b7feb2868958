package com.zaltatro.common.player.manager;

/**
 * Player state events. The *WithMessage variants carry a text alongside the numeric what and extra
 * codes.
 */
public interface PlayerListener {
    void onReset();

    void onPrepared();

    void onStopped();

    void onStop();

    void onPause();

    void onPlay();

    void onSeekComplete();

    void onProgress(int currentPosition, int trailerDuration);

    void onCompletion();

    void onTrialPlayEnd();

    void onBufferingStart();

    void onBufferingEnd();

    void onBufferingUpdate(int percent);

    void onInfo(int what, int extra);

    void onInfoWithMessage(int what, int extra, String message);

    void onAutoNextOnError(int what, int extra);

    void onError(int what, int extra);

    void onErrorWithMessage(int what, int extra, String message);

    void onErrorMessage(int what, String message);
}
