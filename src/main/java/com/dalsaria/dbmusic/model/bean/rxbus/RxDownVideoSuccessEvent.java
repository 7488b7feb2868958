/*
 * Groups a video URL, a picture URL, a title, a picEnd string and an integer type into one
 * serializable event bean. There is only the implicit no-argument constructor, so every field
 * starts null or 0 and has to be filled through its setter before the event is handed on.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

public class RxDownVideoSuccessEvent implements Serializable {

    /**
     * Stays 0 until setType is called, so receivers cannot tell an unset type from an explicit 0.
     */
    private int type;

    private String videoUrl;

    private String picUrl;

    private String title;

    private String picEnd;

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
