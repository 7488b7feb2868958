package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Musical facts about a song: its tempo class and its genre.
 */
public class SongExtraInfo implements Serializable {

    @SerializedName("bpm_type")
    public int bpmType;

    @SerializedName("genre")
    public int genre;

    public int getBpmType() {
        return bpmType;
    }

    public int getGenre() {
        return genre;
    }
}
