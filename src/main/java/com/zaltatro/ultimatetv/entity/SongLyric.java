package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The lyric of a song: its id and its text.
 */
public class SongLyric implements Serializable {

    @SerializedName("lyric_id")
    public String lyricId;

    @SerializedName("lyric")
    public String lyric;

    public String getLyricId() {
        return lyricId;
    }

    public void setLyricId(String lyricId) {
        this.lyricId = lyricId;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }
}
