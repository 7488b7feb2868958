/*
 * Adds a first-frame notification on top of the player event callbacks.
 */
package app.player2;

public interface FirstFrameCallback extends PlayerEventCallback {
    void onFirstFrameRender();
}
