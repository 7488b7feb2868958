// Stand-in for the music SDK's BI song-play trace task (an outside analytics service). It keeps
// only the members the song player calls; its records are plain holders and nothing is uploaded.
package com.zaltatro.ultimatetv.datacollect.bi.task;

import android.content.Context;

import com.zaltatro.ultimatetv.datacollect.bi.statictis.PlayRepeatMode;
import com.zaltatro.ultimatetv.datacollect.bi.statictis.SongPlayRecord;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;

public class SongPlayTraceTask extends BiTask {

    private final String extraTrace;

    public SongPlayTraceTask(Context context, String extraTrace) {
        super(context);
        this.extraTrace = extraTrace;
    }

    /** No song key is left out of the trace here. */
    public static boolean isIgnored(String extraTrace) {
        return false;
    }

    public static SongPlayRecord createRecord(String extraTrace, KGMusicWrapper music, PlayRepeatMode repeatMode,
                                              long startPos, long newPos, long toPlayPos, int newQuality,
                                              int currentQuality, long startTime, boolean isRangePlay,
                                              long endTime, long pauseTotalTime, boolean isOnlineMode,
                                              long totalPlayTime, boolean isAutoPlay, int queueSize,
                                              int bufferingCount, int ehc, boolean autoNextPending) {
        return new SongPlayRecord();
    }
}
