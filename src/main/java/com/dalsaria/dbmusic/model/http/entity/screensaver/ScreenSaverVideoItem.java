/*
 * Screen saver video item holding an id, a title, a video URL, start and end pictures, an MD5
 * string and a default video URL. It does not override getScreenSaverImageUrl, so its image comes
 * from the base class and is null.
 */
package com.dalsaria.dbmusic.model.http.entity.screensaver;

import com.google.gson.annotations.SerializedName;

/**
 * 视频
 */
public class ScreenSaverVideoItem extends ScreenSaverFeedItem {

    private Integer id;
    private String title;
    /**
     * Gson fills videoUrl from the JSON key video.
     */
    @SerializedName("video")
    private String videoUrl;
    private String pic;
    private String picEnd;
    private String md5;
    /**
     * Has no annotation, so Gson maps it by its own name, defaultVideoUrl; the setter can also
     * assign it after parsing.
     */
    private String defaultVideoUrl;

    public String getDefaultVideoUrl() {
        return defaultVideoUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public String getPic() {
        return pic;
    }

    public String getPicEnd() {
        return picEnd;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDefaultVideoUrl(String defaultVideoUrl) {
        this.defaultVideoUrl = defaultVideoUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicEnd(String picEnd) {
        this.picEnd = picEnd;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The label reads ScreenSaverVideo rather than the class name, and the inherited type and jump
     * config are not printed.
     */
    @Override
    public String toString() {
        return "ScreenSaverVideo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", pic='" + pic + '\'' +
                ", picEnd='" + picEnd + '\'' +
                ", md5 = '" + md5 + '\'' +
                ", defaultVideoUrl='" + defaultVideoUrl + '\'' +
                '}';
    }
}
