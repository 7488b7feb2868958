/*
 * Implements every PlayerListener callback with an empty body, so a subclass can override only the
 * playback, buffering, progress, info or error events it needs and get silent handling for the
 * rest. No state is kept, so calling any method on a plain instance does nothing.
 */
package com.zaltatro.common.player.manager;

public class PlayerListenerAdapter implements PlayerListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onCacheProgress(int precentage, int cachePoint) {

    }

    @Override
    public void onEnd(int track, int type, String extra) {

    }

    @Override
    public void onWarning(int warningType, String msg) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onProgress(int totalTime, int playTime) {

    }

    @Override
    public void onLoadInfo(int buffingData, int loadBytes, String hashValue) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onFinish(int track, int type) {

    }

    @Override
    public void onAutoNextOnError(int trackIndex, int subType) {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onTrialPlayEnd() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onInfoWithMessage(int what, int extra, String message) {

    }

    /**
     * The plain error callback and the message-carrying error callbacks are separate methods, so
     * overriding one leaves the others silent.
     */
    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onErrorWithMessage(int what, int extra, String message) {

    }

    @Override
    public void onErrorMessage(int what, String message) {

    }
}
