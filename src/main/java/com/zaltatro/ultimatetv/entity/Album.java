package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An album as the SDK server describes it.
 */
public class Album implements Serializable {

    @SerializedName("album_id")
    public String albumId;

    @SerializedName("album_extra_id")
    public String albumExtraId;

    @SerializedName("album_name")
    public String albumName;

    @SerializedName("album_translate_name")
    public String albumTranslateName;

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

    @SerializedName("intro")
    public String intro;

    @SerializedName("company")
    public String company;

    @SerializedName("singer_id")
    public String singerId;

    @SerializedName("singer_name")
    public String singerName;

    @SerializedName("publish_time")
    public String publishTime;

    @SerializedName("songs_total")
    public int songsTotal;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumExtraId() {
        return albumExtraId;
    }

    public void setAlbumExtraId(String albumExtraId) {
        this.albumExtraId = albumExtraId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumTranslateName() {
        return albumTranslateName;
    }

    public void setAlbumTranslateName(String albumTranslateName) {
        this.albumTranslateName = albumTranslateName;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getSongsTotal() {
        return songsTotal;
    }

    public void setSongsTotal(int songsTotal) {
        this.songsTotal = songsTotal;
    }
}
