/*
 * Holds one accompaniment record as Gson reads it from JSON, and can be passed through Java
 * serialization. Each @SerializedName maps a server key to a field whose Java name often differs,
 * such as is_ktv to hasMv and has_original to hasOrigin. The fields are public, and the getters
 * and setters only read and write them without checks, so callers may use either path. Absent JSON
 * keys leave fields at Java defaults: null for strings, 0 for numbers and false for booleans.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An accompaniment (karaoke backing track) as the SDK server describes it.
 */
public class Accompaniment implements Serializable {

    /**
     * Gson matches the annotation string, not the field name, so renaming accId is harmless but
     * editing the key string changes which JSON value fills it.
     */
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

    @SerializedName("album_img")
    public String albumImg;

    @SerializedName("album_img_large")
    public String albumImgLarge;

    @SerializedName("mv_id")
    public String mvId;

    /**
     * An int: a missing key leaves it at 0, so 0 cannot tell "absent" from "zero".
     */
    @SerializedName("duration")
    public int duration;

    @SerializedName("bit_rate")
    public int bitRate;

    /**
     * The key has_original fills hasOrigin; its getter is hasOrigin() rather than a get-prefixed
     * name.
     */
    @SerializedName("has_original")
    public boolean hasOrigin;

    @SerializedName("has_pitch")
    public boolean hasPitch;

    @SerializedName("is_hq")
    public boolean isHQ;

    /**
     * The key is_ktv, not a key named after MVs, sets this flag; both hasMv() and isHasMv() read
     * it.
     */
    @SerializedName("is_ktv")
    public boolean hasMv;

    /**
     * Declared long, unlike the other numeric fields, so values beyond the int range parse without
     * overflow.
     */
    @SerializedName("weight")
    public long weight;

    @SerializedName("free_token")
    public String freeToken;

    @SerializedName("song_hot")
    public int songHot;

    /**
     * Unlike the snake_case keys around it, this key is camelCase and must match the JSON exactly,
     * case included.
     */
    @SerializedName("formSource")
    public String formSource;

    @SerializedName("from_source_id")
    public String fromSourceId;

    /**
     * A missing key leaves 0, the same value an explicit 0 from the server gives.
     */
    @SerializedName("playable_code")
    public int playableCode;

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

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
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

    public boolean hasOrigin() {
        return hasOrigin;
    }

    public void setHasOrigin(boolean hasOrigin) {
        this.hasOrigin = hasOrigin;
    }

    public boolean hasPitch() {
        return hasPitch;
    }

    public void setHasPitch(boolean hasPitch) {
        this.hasPitch = hasPitch;
    }

    public boolean isHQ() {
        return isHQ;
    }

    /**
     * Writes isHQ; the matching getter is isHQ().
     */
    public void setHQ(boolean isHQ) {
        this.isHQ = isHQ;
    }

    public boolean hasMv() {
        return hasMv;
    }

    public void setHasMv(boolean hasMv) {
        this.hasMv = hasMv;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public String getFreeToken() {
        return freeToken;
    }

    public void setFreeToken(String freeToken) {
        this.freeToken = freeToken;
    }

    public int getSongHot() {
        return songHot;
    }

    public void setSongHot(int songHot) {
        this.songHot = songHot;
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

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    /**
     * Returns the same field as hasMv(), so the two always agree.
     */
    public boolean isHasMv() {
        return hasMv;
    }

    @Override
    public String toString() {
        // Prints only accId, songName and singerName; a null field appears as the text null, for
        // example songName='null'.
        return "Accompaniment{accId='" + accId + "', songName='" + songName + "', singerName='" + singerName + "'}";
    }
}
