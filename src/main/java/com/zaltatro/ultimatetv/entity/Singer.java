package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A singer as the SDK server describes it.
 */
public class Singer implements Serializable {

    @SerializedName("singer_id")
    public String singerId;

    @SerializedName("singer_name")
    public String singerName;

    @SerializedName("singer_img")
    public String singerImg;

    @SerializedName("singer_img_sizable")
    public String singerImgSizable;

    @SerializedName("area")
    public int area;

    @SerializedName("song_count")
    public int songCount;

    @SerializedName("album_count")
    public String albumCount;

    @SerializedName("audio_count")
    public String audioCount;

    @SerializedName("video_count")
    public String videoCount;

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

    public String getSingerImgSizable() {
        return singerImgSizable;
    }

    public void setSingerImgSizable(String singerImgSizable) {
        this.singerImgSizable = singerImgSizable;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public String getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(String albumCount) {
        this.albumCount = albumCount;
    }

    public String getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(String audioCount) {
        this.audioCount = audioCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }
}
