package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The details of one accompaniment. The flags are 1 (yes) or 0 (no).
 */
public class AccompanyInfo implements Serializable {

    @SerializedName("accompany_id")
    public String accId;

    @SerializedName("song_id")
    public String songId;

    @SerializedName("song_name")
    public String songName;

    @SerializedName("singer_id")
    public String singerId;

    @SerializedName("singer_name")
    public String singerName;

    @SerializedName("mv_id")
    public String mvId;

    @SerializedName("album_img")
    public String albumImg;

    @SerializedName("album_img_large")
    public String albumImgLarge;

    @SerializedName("duration")
    public int duration;

    @SerializedName("bit_rate")
    public int bitRate;

    @SerializedName("has_original")
    public int hasOriginal;

    @SerializedName("has_pitch")
    public int hasPitch;

    @SerializedName("is_hq")
    public int isHQ;

    @SerializedName("is_ktv")
    public int hasKtv;

    @SerializedName("from_source")
    public String fromSource;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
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

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getHasOriginal() {
        return hasOriginal;
    }

    public void setHasOriginal(int hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    public int getHasPitch() {
        return hasPitch;
    }

    public void setHasPitch(int hasPitch) {
        this.hasPitch = hasPitch;
    }

    public int getIsHQ() {
        return isHQ;
    }

    public void setIsHQ(int isHQ) {
        this.isHQ = isHQ;
    }

    public int getHasKtv() {
        return hasKtv;
    }

    public void setHasKtv(int hasKtv) {
        this.hasKtv = hasKtv;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public int hasOriginal() {
        return hasOriginal;
    }

    public int hasOriginl() {
        return hasOriginal;
    }

    public int hasPitch() {
        return hasPitch;
    }

    public int isHQ() {
        return isHQ;
    }

    public int hasKtv() {
        return hasKtv;
    }
}
