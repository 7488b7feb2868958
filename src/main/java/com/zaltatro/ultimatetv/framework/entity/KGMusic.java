package com.zaltatro.ultimatetv.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.data.entity.RecentSong;
import com.zaltatro.ultimatetv.entity.SongInfo;
import java.io.Serializable;

/**
 * A song as the player queue holds it: identity, artwork, rights and, for a local song, its file.
 * It travels in the player's song broadcasts as a Parcelable, written as its serialized form.
 */
public class KGMusic implements Serializable, Parcelable {

    public static final Creator<KGMusic> CREATOR = new Creator<KGMusic>() {
        @Override
        public KGMusic createFromParcel(Parcel in) {
            return (KGMusic) in.readSerializable();
        }

        @Override
        public KGMusic[] newArray(int size) {
            return new KGMusic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @SerializedName("song_id")
    public String songId;

    @SerializedName("song_extra_id")
    public String songExtraId;

    @SerializedName("song_name")
    public String songName;

    @SerializedName("singer_id")
    public String singerId;

    @SerializedName("singer_name")
    public String singerName;

    @SerializedName("singer_img")
    public String singerImg;

    @SerializedName("album_id")
    public String albumId;

    @SerializedName("album_name")
    public String albumName;

    @SerializedName("album_img")
    public String albumImg;

    @SerializedName("album_img_mini")
    public String albumImgMini;

    @SerializedName("album_img_small")
    public String albumImgSmall;

    @SerializedName("album_img_medium")
    public String albumImgMedium;

    @SerializedName("album_img_large")
    public String albumImgLarge;

    @SerializedName("mv_id")
    public String mvId;

    @SerializedName("playable_code")
    public int playableCode;

    @SerializedName("is_vip_song")
    public boolean isVipSong;

    @SerializedName("try_playable")
    public boolean tryPlayable;

    @SerializedName("duration")
    public long duration;

    @SerializedName("has_accompany")
    public int hasAccompany;

    @SerializedName("is_long_audio")
    public int isLongAudio;

    @SerializedName("fail_process")
    public int failProcess;

    @SerializedName("support_quality")
    public String supportQuality;

    @SerializedName("form_source")
    public String formSource;

    @SerializedName("from_source_id")
    public String fromSourceId;

    @SerializedName("local_file_path")
    public String localFilePath;

    @SerializedName("data_source")
    public String dataSource;

    @SerializedName("extra_info")
    public String extraInfo;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getAlbumImgMini() {
        return albumImgMini;
    }

    public void setAlbumImgMini(String albumImgMini) {
        this.albumImgMini = albumImgMini;
    }

    public String getAlbumImgSmall() {
        return albumImgSmall;
    }

    public void setAlbumImgSmall(String albumImgSmall) {
        this.albumImgSmall = albumImgSmall;
    }

    public String getAlbumImgMedium() {
        return albumImgMedium;
    }

    public void setAlbumImgMedium(String albumImgMedium) {
        this.albumImgMedium = albumImgMedium;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public boolean isVipSong() {
        return isVipSong;
    }

    public void setVipSong(boolean isVipSong) {
        this.isVipSong = isVipSong;
    }

    public boolean isTryPlayable() {
        return tryPlayable;
    }

    public void setTryPlayable(boolean tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getHasAccompany() {
        return hasAccompany;
    }

    public void setHasAccompany(int hasAccompany) {
        this.hasAccompany = hasAccompany;
    }

    public int getIsLongAudio() {
        return isLongAudio;
    }

    public void setIsLongAudio(int isLongAudio) {
        this.isLongAudio = isLongAudio;
    }

    public int getFailProcess() {
        return failProcess;
    }

    public void setFailProcess(int failProcess) {
        this.failProcess = failProcess;
    }

    public String getSupportQuality() {
        return supportQuality;
    }

    public void setSupportQuality(String supportQuality) {
        this.supportQuality = supportQuality;
    }

    public String getFormSource() {
        return formSource;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * A play-history row for this song, played now.
     */
    public RecentSong toRecentSong() {
        RecentSong song = new RecentSong();
        song.songId = songId;
        song.songExtraId = songExtraId;
        song.songName = songName;
        song.singerId = singerId;
        song.singerName = singerName;
        song.singerImg = singerImg;
        song.mvId = mvId;
        song.albumId = albumId;
        song.albumName = albumName;
        song.albumImg = albumImg;
        song.albumImgMini = albumImgMini;
        song.albumImgSmall = albumImgSmall;
        song.albumImgMedium = albumImgMedium;
        song.albumImgLarge = albumImgLarge;
        song.isVipSong = isVipSong ? 1 : 0;
        song.playableCode = playableCode;
        song.tryPlayable = tryPlayable ? 1 : 0;
        song.hasAccompany = hasAccompany;
        song.duration = (int) duration;
        song.supportQuality = supportQuality;
        song.formSource = formSource;
        song.fromSourceId = fromSourceId;
        song.localFilePath = localFilePath;
        song.playedTime = System.currentTimeMillis();
        return song;
    }

    /**
     * The player's description of this song, before the play address has been loaded.
     */
    public SongInfo toSongInfo() {
        SongInfo info = new SongInfo();
        info.songId = songId;
        info.songName = songName;
        info.singerId = singerId;
        info.singerName = singerName;
        info.albumImg = albumImg;
        info.duration = (int) duration;
        info.playableCode = playableCode;
        info.hasAccompany = hasAccompany;
        info.dataSource = dataSource;
        info.extraInfo = extraInfo;
        return info;
    }

    @Override
    public String toString() {
        return "KGMusic{songId='" + songId + "', songName='" + songName + "', singerName='" + singerName
                + "', playableCode=" + playableCode + ", localFilePath='" + localFilePath + "'}";
    }
}
