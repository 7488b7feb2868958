// Replacement for the music SDK's view-less lyric follower (com.zaltatro.ultimatetv.widgets.lyric,
// part of the SDK vendor's lyric widgets that are not in the tree). It takes the lyric and play
// position like a lyric view, but instead of drawing it hands the app snippets: the row being sung
// and the rows after it, each split into its words, for the app to draw itself.
package com.zaltatro.ultimatetv.widgets.lyric;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;

public class ExtendableLyricView implements ILyricView {

    /** Rows in one snippet: the sung row and the ones after it. */
    private static final int SNIPPET_ROWS = 5;

    public interface LyricListener {
        /** New lyric data has arrived. */
        void onLyricPrepared();

        /** Every play-position update; null before the first row. */
        void onLyricSync(LyricSnippets snippets);

        /** The sung row has changed. */
        void onRowChange(LyricSnippets snippets);
    }

    /** The rows from rowIndex on; words and translateWords hold each row's words in order. */
    public static class LyricSnippets {
        public final int rowIndex;
        public final String[][] words;
        public final String[][] translateWords;

        public LyricSnippets(int rowIndex, String[][] words, String[][] translateWords) {
            this.rowIndex = rowIndex;
            this.words = words;
            this.translateWords = translateWords;
        }
    }

    private volatile LyricListener lyricListener;
    private volatile LyricData lyricData;
    private int rowIndex = -1;

    public void setLyricListener(LyricListener lyricListener) {
        this.lyricListener = lyricListener;
    }

    @Override
    public void setLyricData(LyricData lyricData) {
        this.lyricData = lyricData;
        rowIndex = -1;
        LyricListener listener = lyricListener;
        if (listener != null && lyricData != null) {
            listener.onLyricPrepared();
        }
    }

    @Override
    public void syncLyric(long timeMs) {
        LyricData data = lyricData;
        LyricListener listener = lyricListener;
        if (data == null || listener == null) {
            return;
        }
        int index = data.indexAt(timeMs);
        LyricSnippets snippets = index < 0 ? null : snippetsFrom(data, index);
        listener.onLyricSync(snippets);
        if (index != rowIndex) {
            rowIndex = index;
            if (snippets != null) {
                listener.onRowChange(snippets);
            }
        }
    }

    private static LyricSnippets snippetsFrom(LyricData data, int index) {
        int count = Math.min(SNIPPET_ROWS, data.getRowCount() - index);
        String[][] words = new String[count][];
        String[][] translateWords = new String[count][];
        boolean anyTranslation = false;
        for (int i = 0; i < count; i++) {
            words[i] = splitWords(data.getRow(index + i));
            String translation = data.getTranslation(index + i);
            anyTranslation |= translation != null;
            translateWords[i] = splitWords(translation);
        }
        return new LyricSnippets(index, words, anyTranslation ? translateWords : null);
    }

    /** Words keep their trailing spaces, so joining them gives the row back. */
    private static String[] splitWords(String row) {
        if (row == null || row.isEmpty()) {
            return new String[0];
        }
        return row.split("(?<= )");
    }
}
