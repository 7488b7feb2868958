/*
 * Holds one new-release chart entry: its name, cover image, integer chart id and a list of song
 * and singer name pairs, filled through public fields or setters. Through ContentInfo it exposes
 * the chart id as text and the name unchanged.
 */
package com.dalsaria.dbmusic.model.http.entity.song;

import java.io.Serializable;
import java.util.List;

import app.report3.ContentInfo;

public class NewSongReleaseBean implements Serializable, ContentInfo {
    public String name;
    public String img;
    public int top_id;
    public List<NewSongSimpleBean> songs;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public List<NewSongSimpleBean> getSongs() {
        return songs;
    }

    public int getTop_id() {
        return top_id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSongs(List<NewSongSimpleBean> songs) {
        this.songs = songs;
    }

    public void setTop_id(int top_id) {
        this.top_id = top_id;
    }

    @Override
    public String toString() {
        return "NewSongReleaseBean{" +
                "name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", top_id=" + top_id +
                ", songs=" + songs +
                '}';
    }

    @Override
    public String getContentId() {
        // Appending an empty string turns the int into its decimal text, so a top_id of 26 gives
        // "26" and an unset id gives "0".
        return getTop_id()+"";
    }

    @Override
    public String getContentName() {
        return getName();
    }

    /**
     * Declared as a non-static inner class, so creating an instance needs an enclosing
     * NewSongReleaseBean object.
     */
    public class NewSongSimpleBean implements Serializable {
        public String song_name;
        public String singer_name;

        @Override
        public String toString() {
            return "NewSongSimpleBean{" +
                    "song_name='" + song_name + '\'' +
                    ", singer_name='" + singer_name + '\'' +
                    '}';
        }
    }
}
