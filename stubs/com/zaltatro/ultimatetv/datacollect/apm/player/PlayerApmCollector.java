// Stand-in for the music SDK's player performance monitoring (player APM collector: download and play-start marks of the playing song), an outside analytics service
// that is not part of this project. It keeps only the members the song player calls and records
// and uploads nothing.
package com.zaltatro.ultimatetv.datacollect.apm.player;

import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;

public class PlayerApmCollector {

    private static final PlayerApmCollector INSTANCE = new PlayerApmCollector();

    /** Written by the player; nothing reads it here. */
    public String downloadFinished;

    public static PlayerApmCollector getInstance() {
        return INSTANCE;
    }

    public void markPlayStart() {
    }

    public void setCacheKey(String cacheKey) {
    }

    public void setPlayKey(String playKey) {
    }

    public void setDownloadSize(long downloadSize) {
    }

    public void setMusic(KGMusicWrapper wrapper) {
    }

    public void setPlayStage(long stage) {
    }
}
