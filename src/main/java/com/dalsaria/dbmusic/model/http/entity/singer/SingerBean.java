package com.dalsaria.dbmusic.model.http.entity.singer;

import app.report3.ContentInfo;

import java.io.Serializable;

/**
 * 歌手: a singer as listed and as shown on the singer page; reported by its id and name.
 * iscollect is 1 when the user follows the singer.
 */
public class SingerBean implements Serializable, ContentInfo {

    private String singer_id;
    private String singer_name;
    private String imgurl;
    /**
     * Image address with a size placeholder, filled in for the size a view needs.
     */
    private String singerImgSizable;
    private int area;
    private int song_count;
    private int album_count;
    private int iscollect;

    public int getAlbum_count() {
        return album_count;
    }

    public int getArea() {
        return area;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getIscollect() {
        return iscollect;
    }

    public String getSingerImgSizable() {
        return singerImgSizable;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public int getSong_count() {
        return song_count;
    }

    public void setAlbum_count(int album_count) {
        this.album_count = album_count;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public void setSingerImgSizable(String singerImgSizable) {
        this.singerImgSizable = singerImgSizable;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public void setSong_count(int song_count) {
        this.song_count = song_count;
    }

    @Override
    public String getContentId() {
        return singer_id;
    }

    @Override
    public String getContentName() {
        return singer_name;
    }

    @Override
    public String toString() {
        return "SingerBean{" +
                "singer_id='" + singer_id + '\'' +
                ", singer_name='" + singer_name + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", iscollect=" + iscollect +
                '}';
    }
}
