/*
 * Implements IMusicService by returning the current song info from SongPlayerHelper; it carries
 * the discovery @Implementation marker and @Keep against shrinking.
 */
package com.dalsaria.dbmusic.player.service;

import androidx.annotation.Keep;

import com.dalsaria.dbmusic.player.base.IMusicService;
import com.dalsaria.dbmusic.player.base.KgSongInfo;
import com.zenderex.discovery.Implementation;

import app.player3.SongPlayerHelper;

@Implementation
@Keep
public final class MusicServiceModelManager implements IMusicService {

    private static final String TAG = "MusicServiceModel";

    /**
     * 获取正在播放的歌曲信息
     */
    @Override
    public KgSongInfo getCurrentKgSongInf() {
        return SongPlayerHelper.getCurrentSongInfo();
    }
}
