// Stand-in for the music SDK's player performance monitoring (the player's zipped log upload), an outside analytics service
// that is not part of this project. It keeps only the members the song player calls and records
// and uploads nothing.
package com.zaltatro.ultimatetv.datacollect.apm.player;

import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;

public class PlayerZipLogManager {

    private static final PlayerZipLogManager INSTANCE = new PlayerZipLogManager();

    /** Per-song counters the player resets; nothing reads them here. */
    public long loadStartTime;
    public long bufferStartTime;
    public int bufferCount;

    public static PlayerZipLogManager getInstance() {
        return INSTANCE;
    }

    public void logError(int code, int errorType, int errorCode) {
    }

    public void reset() {
    }

    public void onLoadStart(KGMusicWrapper wrapper) {
    }

    public void setMusic(KGMusicWrapper wrapper) {
    }

    public void setPlaySource(int playSource) {
    }
}
