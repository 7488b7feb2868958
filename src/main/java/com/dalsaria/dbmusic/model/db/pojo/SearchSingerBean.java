/*
 * Holds one singer from a search reply and reports it to statistics through ContentItem. Gson
 * fills the seven fields by their SerializedName keys. The ContentItem methods build the jump and
 * content values from the singer's id and name, so both pairs report the same two fields.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import com.google.gson.annotations.SerializedName;

import app.report3.FromTypeNames;
import app.report3.ContentItem;

import java.io.Serializable;

/**
 * Search result entry for a singer. Gson fills the fields from the snake_case JSON keys, and the
 * ContentItem methods supply statistics data.
 */
public class SearchSingerBean implements Serializable, ContentItem {

    @SerializedName("singer_id")
    private String singerId;
    @SerializedName("singer_name")
    private String singerName;
    @SerializedName("singer_img")
    private String singerImg;
    /**
     * The counts and the flag are boxed Integer, so a key missing from the JSON leaves them null
     * rather than 0; check before unboxing.
     */
    @SerializedName("album_count")
    private Integer albumCount;
    @SerializedName("video_count")
    private Integer videoCount;
    @SerializedName("audio_count")
    private Integer audioCount;
    @SerializedName("is_enjoy")
    private Integer isEnjoy;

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

    public Integer getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(Integer albumCount) {
        this.albumCount = albumCount;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(Integer videoCount) {
        this.videoCount = videoCount;
    }

    public Integer getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(Integer audioCount) {
        this.audioCount = audioCount;
    }

    public Integer getIsEnjoy() {
        return isEnjoy;
    }

    public void setIsEnjoy(Integer isEnjoy) {
        this.isEnjoy = isEnjoy;
    }

    /**
     * The jump id and the content id are both the singer id, and both name methods return the
     * singer name.
     */
    @Override
    public String jumpConfigId() {
        return getSingerId();
    }

    @Override
    public String jumpConfigType() {
        // Type code 63 is written here and again in jumpConfigTypeName, so the type and its name
        // stay paired only while both numbers match.
        return String.valueOf(63);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(63);
    }

    @Override
    public String jumConfigIdName() {
        return getSingerName();
    }

    /**
     * Both pit values are empty strings, never null.
     */
    @Override
    public String getPitId() {
        return "";
    }

    @Override
    public String getPitName() {
        return "";
    }

    @Override
    public String getContentId() {
        return getSingerId();
    }

    @Override
    public String getContentName() {
        return getSingerName();
    }
}
