package com.zaltatro.ultimatetv;

import com.zaltatro.ultimatetv.framework.entity.SongAIDJStarData;

import java.util.List;

/**
 * Events of the AI DJ that talks over songs, as SongMusicDJManager reports them.
 */
public interface SongAIDJListener {

    void onMusicDJPlay(String reason, int moduleType, String errMsg, String songHash, boolean hasNext);

    void onMusicDJPause(String reason, int moduleType, String errMsg, String songHash, boolean hasNext);

    void onMusicDJStop(String reason, int moduleType, String errMsg, String songHash, boolean hasNext);

    void onMusicDJStarApply(String reason, int moduleType, String starId);

    /**
     * list is null when the star list is dropped (after a logout).
     */
    void onSongAIDJStarDataChange(List<SongAIDJStarData> list);

    void onError(String reason, int moduleType, String errMsg, int errCode, String extParams);
}
