/*
 * Extends the first-frame callback with the subtitle URL and subtitle-change hooks.
 */
package app.player2;

public interface ExtendedPlayerCallback extends FirstFrameCallback {
    String getSubtitleUrl();
    void onSubtitleChanged(int index,String url);
}
