/*
 * Callback contract for recolouring a lyric view and for showing or hiding it.
 */
package app.singer;

public interface LyricViewListener {
    void resetLyricColor(int color);

    void setLyricVisible(boolean isVisible);
}
