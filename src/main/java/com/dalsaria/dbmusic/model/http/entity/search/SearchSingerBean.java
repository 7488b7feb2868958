/*
 * Serializable search result for a singer that also acts as a report content item. Gson fills its
 * fields from snake_case JSON keys such as singer_id and singer_name. The content id and jump
 * config id return the singer id. The content name and jumConfigIdName return the singer name. The
 * jump config type is the fixed code 63, the same as in the playlist bean, and its name comes from
 * FromTypeNames.
 */
package com.dalsaria.dbmusic.model.http.entity.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.report3.ContentItem;
import app.report3.FromTypeNames;

public class SearchSingerBean implements Serializable, ContentItem {

    /**
     * Each field has an explicit snake_case key, so renaming a Java field keeps the mapping, but
     * changing a key string leaves that field unset after parsing.
     */
    @SerializedName("singer_id")
    private String singerId;
    @SerializedName("singer_name")
    private String singerName;
    @SerializedName("singer_img")
    private String singerImg;
    @SerializedName("is_enjoy")
    private Integer isEnjoy;
    /**
     * The counts are boxed Integers and stay null when their key is missing.
     */
    @SerializedName("album_count")
    private Integer albumCount;
    @SerializedName("audio_count")
    private Integer audioCount;
    @SerializedName("video_count")
    private Integer videoCount;

    public Integer getAlbumCount() {
        return albumCount;
    }

    public Integer getAudioCount() {
        return audioCount;
    }

    @Override
    public String getContentId() {
        return getSingerId();
    }

    @Override
    public String getContentName() {
        return getSingerName();
    }

    public Integer getIsEnjoy() {
        return isEnjoy;
    }

    /**
     * Pit id and pit name are empty strings, never null.
     */
    @Override
    public String getPitId() {
        return "";
    }

    @Override
    public String getPitName() {
        return "";
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public String getSingerName() {
        return singerName;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    /**
     * Same misspelled interface method as in the playlist bean; it returns the singer name.
     */
    @Override
    public String jumConfigIdName() {
        return getSingerName();
    }

    @Override
    public String jumpConfigId() {
        return getSingerId();
    }

    /**
     * Uses the same fixed code 63 as SearchPlaylistBean and returns it as "63".
     */
    @Override
    public String jumpConfigType() {
        return String.valueOf(63);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(63);
    }

    public void setAlbumCount(Integer albumCount) {
        this.albumCount = albumCount;
    }

    public void setAudioCount(Integer audioCount) {
        this.audioCount = audioCount;
    }

    public void setIsEnjoy(Integer isEnjoy) {
        this.isEnjoy = isEnjoy;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setVideoCount(Integer videoCount) {
        this.videoCount = videoCount;
    }
}
