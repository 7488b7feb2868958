package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class FavSongResponses {

    /**
     * Gson fills these from "song_extra_id" and "song_id"; an absent key leaves its field null.
     */
    @SerializedName("song_extra_id")
    public String songExtraId;
    @SerializedName("song_id")
    public String songId;

    public String getSongExtraId() {
        return songExtraId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    @Override
    public String toString() {
        // Lists songId first, the reverse of field order.
        return "FavSongResponses{" +
                "songId='" + songId + '\'' +
                ",songExtraId='" + songExtraId + '\'' +
                '}';
    }

}
