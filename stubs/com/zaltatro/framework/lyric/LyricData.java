// Replacement for the music SDK's parsed lyric (com.zaltatro.framework.lyric, the SDK vendor's
// lyric library, not in the tree). Holds the rows of one lyric: start time and duration of each
// row in milliseconds, its text, an optional translation, and the header tags (ti, ar, offset...).
package com.zaltatro.framework.lyric;

import java.util.HashMap;

public class LyricData {

    private final HashMap<String, String> infoMap;
    private long[] startTimes;
    private long[] durations;
    private final String[] rows;
    private final String[] translations;

    /**
     * startTimes and rows have one entry per row; durations and translations may be shorter or
     * null.
     */
    public LyricData(HashMap<String, String> infoMap, long[] startTimes, long[] durations,
                     String[] rows, String[] translations) {
        this.infoMap = infoMap != null ? infoMap : new HashMap<>();
        this.startTimes = startTimes != null ? startTimes : new long[0];
        this.durations = durations;
        this.rows = rows != null ? rows : new String[0];
        this.translations = translations;
    }

    public HashMap<String, String> getInfoMap() {
        return infoMap;
    }

    public long[] getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(long[] startTimes) {
        this.startTimes = startTimes != null ? startTimes : new long[0];
    }

    public long[] getDurations() {
        return durations;
    }

    public int getRowCount() {
        return Math.min(startTimes.length, rows.length);
    }

    public String getRow(int index) {
        return rows[index];
    }

    /** The translation of a row, or null when the lyric has none for it. */
    public String getTranslation(int index) {
        if (translations == null || index < 0 || index >= translations.length) {
            return null;
        }
        return translations[index];
    }

    /** End of a row: its start plus its duration, else the next row's start, else its start. */
    public long getRowEnd(int index) {
        if (durations != null && index < durations.length) {
            return startTimes[index] + durations[index];
        }
        if (index + 1 < startTimes.length) {
            return startTimes[index + 1];
        }
        return startTimes[index];
    }

    /**
     * The row being sung at timeMs: the last row that has started. -1 before the first row or when
     * there are no rows. Row starts are taken as sorted.
     */
    public int indexAt(long timeMs) {
        int low = 0;
        int high = getRowCount() - 1;
        int found = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (startTimes[mid] <= timeMs) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return found;
    }
}
