package com.zaltatro.ultimatetv;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.LyricInfo;

import java.util.HashMap;
import java.util.List;

import app.util2.LyricLine;

/**
 * Turns a lyric as the server sends it into the rows the lyric views show. Rows are read in the
 * plain form "[start,duration]text" (milliseconds), as LyricLine reads them; an encrypted lyric
 * holds no such rows and comes back with hasError.
 */
final class LyricParser {

    private LyricParser() {
    }

    static LyricInfo parse(String lyric) {
        List<LyricLine> lines = LyricLine.parseLrcText(lyric);
        if (lines.isEmpty()) {
            return new LyricInfo(null);
        }
        long[] starts = new long[lines.size()];
        String[] rows = new String[lines.size()];
        for (int i = 0; i < rows.length; i++) {
            starts[i] = lines.get(i).getTimestamp();
            rows[i] = lines.get(i).getLyricText();
        }
        return new LyricInfo(new LyricData(new HashMap<>(), starts, null, rows, null));
    }
}
