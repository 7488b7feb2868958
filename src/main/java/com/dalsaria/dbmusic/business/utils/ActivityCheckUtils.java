package com.dalsaria.dbmusic.business.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Pages that use the menu key themselves: on them it must not open the song playing.
 */
public final class ActivityCheckUtils {

    private static final Set<String> IGNORED = new HashSet<>(Arrays.asList(
            "com.dalsaria.dbmusic.model.play.ui.MusicPlayActivity",
            "com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961",
            "com.dalsaria.dbmusic.model.play.ui.screensaver.LyricVinylWhiteActivity",
            "com.dalsaria.dbmusic.ktv.ui.player.ui.KtvPlayActivity",
            "com.dalsaria.dbmusic.model.upload.main.UpLoadActivity"
    ));

    private ActivityCheckUtils() {
    }

    /**
     * className: the activity's class name (Class.getName()).
     */
    public static boolean isIgnored(String className) {
        return className != null && IGNORED.contains(className);
    }
}
