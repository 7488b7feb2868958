package com.zaltatro.ultimatetv;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The keywords that filter lyric lines, as set through UltimateTv.setLyricFilterString (stored
 * joined with '|'; an empty value turns filtering off).
 */
public final class LyricFilterManager {

    private static volatile LyricFilterManager instance;

    private volatile String loadedValue;
    private volatile List<String> filterWords = Collections.emptyList();

    private LyricFilterManager() {
    }

    public static LyricFilterManager getInstance() {
        if (instance == null) {
            synchronized (LyricFilterManager.class) {
                if (instance == null) {
                    instance = new LyricFilterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the stored keywords.
     */
    public synchronized void load() {
        String value = AppPreferences.getInstance().getLyricFilterKeyWord();
        List<String> words = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            for (String word : value.split("\\|")) {
                if (!TextUtils.isEmpty(word)) {
                    words.add(word);
                }
            }
        }
        filterWords = Collections.unmodifiableList(words);
        loadedValue = value;
    }

    /**
     * The current keywords; a change stored since the last load is read first.
     */
    public List<String> getFilterWords() {
        if (!TextUtils.equals(loadedValue, AppPreferences.getInstance().getLyricFilterKeyWord())) {
            load();
        }
        return filterWords;
    }
}
