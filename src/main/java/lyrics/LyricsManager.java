package lyrics;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import app.util2.LyricLine;

/**
 * The lyric of the song the music notification shows, and the line at the last reported play
 * position. The lyric text is parsed once per song with LyricLine.parseLrcText; positions are in
 * ms, as in LyricUtils.getCurrentLine.
 */
public final class LyricsManager {

    private static final LyricsManager INSTANCE = new LyricsManager();

    private String mediaId;
    private List<LyricLine> lines = Collections.emptyList();
    private long position;

    private LyricsManager() {
    }

    public static LyricsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the lyric when the song or its text changed; the position starts again at 0 for a
     * new song.
     */
    public synchronized void setLyrics(String mediaId, String lyrics) {
        if (!TextUtils.equals(this.mediaId, mediaId)) {
            this.mediaId = mediaId;
            position = 0;
        }
        lines = LyricLine.parseLrcText(lyrics);
    }

    /**
     * current is the play position in ms; it is kept within duration when a duration is known.
     */
    public synchronized void updateProgress(int current, int duration) {
        position = duration > 0 ? Math.min(current, duration) : current;
    }

    /**
     * The text of the last line starting at or before the position; "" before the first line or
     * without a lyric.
     */
    public synchronized String getCurrentLine() {
        String current = "";
        for (LyricLine line : lines) {
            if (line.timestamp > position) {
                break;
            }
            current = line.lyricText;
        }
        return current;
    }
}
