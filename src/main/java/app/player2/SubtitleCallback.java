/*
 * Receives each subtitle line produced by the player.
 */
package app.player2;

public interface SubtitleCallback {
    void onSubtitleText(SubtitleText text);
}
