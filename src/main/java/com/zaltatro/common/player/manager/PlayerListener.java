/*
 * Callback contract for player events: state changes, progress, buffering, info and errors. Every
 * implementation must handle the abstract block; the default methods after it are optional.
 * Several events come in overloaded forms, with or without a message (onInfo, onError,
 * onErrorMessage). An implementation must override each form it needs, because the defaults do not
 * forward to the abstract versions.
 */
package com.zaltatro.common.player.manager;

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

    // Events the player wrappers and managers also send. They do nothing unless a listener overrides them.
    default void onStart() {}

    default void onCacheProgress(int percentage, int cachePoint) {}

    default void onLoadInfo(int bufferingData, int loadBytes, String hashValue) {}

    default void onStateChanged() {}

    default void onVideoSizeChanged(int width, int height) {}

    default void onRenderStart() {}

    /**
     * Overloads the abstract onInfo(int, int); a call that carries a message lands here and is
     * dropped unless this method is overridden.
     */
    default void onInfo(int what, int extra, String message) {}

    default void onSeek(int what, int extra) {}

    default void onEnd(int what, int extra, String message) {}

    default void onFinish(int what, int extra) {}

    default void onWarning(int what, String message) {}

    /**
     * A separate overload from onError(int, int) and onErrorWithMessage; overriding one does not
     * catch calls made to the others.
     */
    default void onError(int what, int extra, String message) {}

    default void onErrorMessage(int what, int extra, String message) {}

    default void onPlayError(int what, int extra, String message) {}

    default void onTrialError(int what, int extra, String path) {}

    default void onEffectChanged(int type, int value) {}

    default void notifyMagicSoundWarning(int what, String message) {}
}
