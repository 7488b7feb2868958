package com.zaltatro.ultimatetv.data.entity;

import com.zaltatro.ultimatetv.entity.Song;

/**
 * A song in the local play history (HistoryAppDatabase).
 */
public class RecentSong extends Song {

    public long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public static RecentSong fromSongDesInfo(SongDescInfo info) {
        RecentSong song = new RecentSong();
        if (info == null) {
            return song;
        }
        song.songId = info.getSongId();
        song.songName = info.getSongName();
        song.singerId = info.getSingerId();
        song.singerName = info.getSingerName();
        song.singerImg = info.getSingerImg();
        song.albumId = info.getAlbumId();
        song.albumName = info.getAlbumName();
        song.albumImg = info.getAlbumImg();
        song.albumImgMini = info.getAlbumImgMini();
        song.albumImgSmall = info.getAlbumImgSmall();
        song.albumImgMedium = info.getAlbumImgMedium();
        song.albumImgLarge = info.getAlbumImgLarge();
        song.mvId = info.getMvId();
        song.hasAccompany = info.getHasAccompany();
        song.playableCode = info.getPlayableCode();
        song.isVipSong = info.isVipSong() ? 1 : 0;
        song.tryPlayable = info.isTryPlayable() ? 1 : 0;
        song.duration = info.getDuration();
        song.supportQuality = info.getSongSupportQuality();
        song.songSize = info.getSongSize();
        song.songSizeHq = info.getSongSizeHq();
        song.songSizeSq = info.getSongSizeSq();
        song.tryBegin = info.getTryBeginPos();
        song.tryEnd = info.getTryEndPos();
        song.playedTime = System.currentTimeMillis();
        return song;
    }
}
