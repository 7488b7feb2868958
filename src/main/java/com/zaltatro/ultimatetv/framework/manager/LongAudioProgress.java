package com.zaltatro.ultimatetv.framework.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.ContextProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The play position (ms) of each long audio album, kept in the preferences so a book resumes where
 * it was left; in memory only while no context is set.
 */
public final class LongAudioProgress {

    private static final String PREFS_NAME = "long_audio_progress";

    private static final Map<String, Long> memory = new ConcurrentHashMap<>();

    private LongAudioProgress() {
    }

    public static void saveProgress(String albumId, long position) {
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        long value = Math.max(position, 0L);
        memory.put(albumId, value);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(albumId, value).apply();
        }
    }

    /** The saved position of the album, 0 when none is saved. */
    public static long getProgress(String albumId) {
        if (TextUtils.isEmpty(albumId)) {
            return 0L;
        }
        Long value = memory.get(albumId);
        if (value != null) {
            return value;
        }
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getLong(albumId, 0L) : 0L;
    }

    private static SharedPreferences prefs() {
        Context context = ContextProvider.get().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
