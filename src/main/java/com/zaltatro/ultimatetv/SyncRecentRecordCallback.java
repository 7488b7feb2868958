package com.zaltatro.ultimatetv;

import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;

import java.util.List;

/**
 * Receives the play history asked for with UltimateTv.getRecent.
 */
public interface SyncRecentRecordCallback {

    void onSuccess(List<RecentSongLocal> recentSongs);

    void onFail(int code, String msg);
}
