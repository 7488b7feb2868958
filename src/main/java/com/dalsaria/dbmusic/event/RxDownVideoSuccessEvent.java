/*
 * Serializable holder for five values: an int type, a video URL, a picture URL, a title and
 * picEnd. Each field is public and also has a getter and setter, so callers may use either.
 * toString lists all five, with the strings in single quotes.
 */
package com.dalsaria.dbmusic.event;

import java.io.Serializable;

/**
 * 下载 V 歌成功 RxBus
 */


public class RxDownVideoSuccessEvent implements Serializable {

    public int type;
    public String videoUrl;
    public String picUrl;
    public String title;
    public String picEnd;

    public String getPicEnd() {
        return picEnd;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPicEnd(String picEnd) {
        this.picEnd = picEnd;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        return "RxDownVideoSuccessEvent{" +
                "type=" + type +
                ", videoUrl='" + videoUrl + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", title='" + title + '\'' +
                ", picEnd='" + picEnd + '\'' +
                '}';
    }
}
