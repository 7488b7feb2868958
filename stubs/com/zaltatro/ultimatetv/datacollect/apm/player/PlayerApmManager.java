// Stand-in for the music SDK's player performance monitoring (player APM manager: buffering, seek and auto-next events), an outside analytics service
// that is not part of this project. It keeps only the members the song player calls and records
// and uploads nothing.
package com.zaltatro.ultimatetv.datacollect.apm.player;

import com.zaltatro.ultimatetv.datacollect.apm.ApmDataType;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;

public class PlayerApmManager {

    private static final PlayerApmManager INSTANCE = new PlayerApmManager();

    public static PlayerApmManager getInstance() {
        return INSTANCE;
    }

    public void onSeekComplete(boolean playing) {
    }

    public void report(KGMusicWrapper wrapper, ApmDataType type, Object info) {
    }

    public void onBufferingEnd() {
    }

    public void onAutoNext() {
    }

    public void setBufferingInfo(int bufferingCount, int paddingDurationMs, int readFileSizeBytes) {
    }

    public void commitBufferingInfo() {
    }
}
