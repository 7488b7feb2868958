package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A playlist as the SDK server describes it.
 */
public class Playlist implements Serializable {

    @SerializedName("playlist_id")
    public String playlistId;

    @SerializedName("playlist_extra_id")
    public String playlistExtraId;

    @SerializedName("playlist_name")
    public String playlistName;

    @SerializedName("pic")
    public String picImg;

    @SerializedName("intro")
    public String intro;

    @SerializedName("tags")
    public String tags;

    @SerializedName("play_count")
    public int playCount;

    @SerializedName("song_count")
    public String songCount;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("update_time")
    public String updateTime;

    @SerializedName("version")
    public int version;

    @SerializedName("author_name")
    public String authorName;

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPlaylistExtraId() {
        return playlistExtraId;
    }

    public void setPlaylistExtraId(String playlistExtraId) {
        this.playlistExtraId = playlistExtraId;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public String getPicImg() {
        return picImg;
    }

    public void setPicImg(String picImg) {
        this.picImg = picImg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getSongCount() {
        return songCount;
    }

    public void setSongCount(String songCount) {
        this.songCount = songCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getVersion() {
        return version;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
