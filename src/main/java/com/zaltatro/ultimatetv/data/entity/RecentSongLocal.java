package com.zaltatro.ultimatetv.data.entity;

import com.zaltatro.ultimatetv.entity.Song;

/**
 * A song in a user's play history as kept on this device, waiting to be synced with the server.
 */
public class RecentSongLocal extends Song {

    public long id;

    public String userId;

    public int playCount;

    public long opTime;

    public int deviceType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getOpTime() {
        return opTime;
    }

    public void setOpTime(long opTime) {
        this.opTime = opTime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public static RecentSongLocal fromRecentSong(RecentSong recent) {
        RecentSongLocal local = new RecentSongLocal();
        if (recent == null) {
            return local;
        }
        local.copySong(recent);
        local.playCount = 1;
        local.opTime = recent.playedTime;
        return local;
    }

    /**
     * Copies the song part of another history row into this one.
     */
    public void copySong(Song song) {
        songId = song.songId;
        songExtraId = song.songExtraId;
        songName = song.songName;
        singerId = song.singerId;
        singerName = song.singerName;
        singerImg = song.singerImg;
        mvId = song.mvId;
        albumId = song.albumId;
        albumName = song.albumName;
        albumImg = song.albumImg;
        albumImgMini = song.albumImgMini;
        albumImgSmall = song.albumImgSmall;
        albumImgMedium = song.albumImgMedium;
        albumImgLarge = song.albumImgLarge;
        isVipSong = song.isVipSong;
        playableCode = song.playableCode;
        tryPlayable = song.tryPlayable;
        hasAccompany = song.hasAccompany;
        duration = song.duration;
        language = song.language;
        topicUrl = song.topicUrl;
        highestQuality = song.highestQuality;
        supportQuality = song.supportQuality;
        fromSource = song.fromSource;
        fromSourceId = song.fromSourceId;
        formSource = song.formSource;
        songSize = song.songSize;
        songSizeHq = song.songSizeHq;
        songSizeSq = song.songSizeSq;
        tryBegin = song.tryBegin;
        tryEnd = song.tryEnd;
        playedTime = song.playedTime;
        localFilePath = song.localFilePath;
    }
}
