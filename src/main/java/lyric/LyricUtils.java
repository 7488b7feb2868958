package lyric;

import java.util.List;

import app.util2.LyricLine;

/**
 * Lyric helpers for the play-style pages that show a single line of the current song's lyric.
 */
public final class LyricUtils {

    private LyricUtils() {
    }

    /**
     * The text of the last line that starts at or before position (ms) in the song's lyric text,
     * parsed with LyricLine.parseLrcText. Before the first line, or with no lyric, it is "".
     */
    public static String getCurrentLine(long position, String lyric) {
        List<LyricLine> lines = LyricLine.parseLrcText(lyric);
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
