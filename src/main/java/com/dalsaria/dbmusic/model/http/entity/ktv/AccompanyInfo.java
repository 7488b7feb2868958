/*
 * Holds one accompaniment track's metadata as Gson parses it from JSON. Each @SerializedName maps
 * a snake_case key onto a public field, and the getters and setters read and write those same
 * fields directly. The original-vocals, HQ, KTV and pitch flags stay as raw ints, and the
 * is-prefixed getters return those ints unchanged rather than booleans. Implementing Serializable
 * lets instances go through Java serialization.
 */
package com.dalsaria.dbmusic.model.http.entity.ktv;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 伴奏信息
 */

public class AccompanyInfo implements Serializable{
    @SerializedName("song_id")
    public String songId;

    @SerializedName("song_name")
    public String songName;

    @SerializedName("singer_id")
    public String singerId;

    @SerializedName("singer_name")
    public String singerName;

    /**
     * The JSON key accompany_id lands in accId, which is the name getAccId and setAccId use.
     */
    @SerializedName("accompany_id")
    public String accId;

    @SerializedName("mv_id")
    public String mvId;

    @SerializedName("album_img")
    public String albumImg;

    @SerializedName("album_img_large")
    public String albumImgLarge;

    /**
     * This field has no annotation, so under Gson's default naming it is filled from a JSON key
     * spelled "duration".
     */
    public int duration;

    @SerializedName("bit_rate")
    public int bitRate;

    /**
     * The has_original flag is kept as an int, and its field spelling is the one isHasOriginl and
     * setHasOriginl use.
     */
    @SerializedName("has_original")
    public int hasOriginl;

    @SerializedName("is_hq")
    public int isHQ;

    /**
     * The is_ktv key fills hasKtv, which isHasKtv reads back.
     */
    @SerializedName("is_ktv")
    public int hasKtv;

    @SerializedName("has_pitch")
    public int hasPitch;

    /**
     * This field is private and unannotated, so under Gson's default naming it is filled from a
     * key named "time". Code can reach it only through getTime and setTime.
     */
    private String time;


    public String getAccId() {
        return accId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public int getDuration() {
        return duration;
    }

    public String getMvId() {
        return mvId;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getTime() {
        return time;
    }

    /**
     * Despite the is prefix, this returns the int bit rate as received, not a flag.
     */
    public int isBitRate() {
        return bitRate;
    }

    /**
     * Returns the int from is_hq without converting it, so callers compare its value themselves.
     */
    public int isHQ() {
        return isHQ;
    }

    public int isHasKtv() {
        return hasKtv;
    }

    public int isHasOriginl() {
        return hasOriginl;
    }

    public int isHasPitch() {
        return hasPitch;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The parameter HQ writes the field isHQ, the same field isHQ() returns.
     */
    public void setHQ(int HQ) {
        isHQ = HQ;
    }

    public void setHasKtv(int hasKtv) {
        this.hasKtv = hasKtv;
    }

    public void setHasOriginl(int hasOriginl) {
        this.hasOriginl = hasOriginl;
    }

    public void setHasPitch(int hasPitch) {
        this.hasPitch = hasPitch;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
