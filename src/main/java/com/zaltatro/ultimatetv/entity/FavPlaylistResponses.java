package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these from "playlist_extra_id" and "playlist_id"; an absent key leaves its field
 * null.
 */
public class FavPlaylistResponses {
    @SerializedName("playlist_extra_id")
    public String playlistExtraId;
    @SerializedName("playlist_id")
    public String playlistId;

    public String getPlaylistExtraId() {
        return this.playlistExtraId;
    }

    public String getPlaylistId() {
        return this.playlistId;
    }

    public void setPlaylistExtraId(String playlistExtraId) {
        this.playlistExtraId = playlistExtraId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String toString() {
        // Null fields print as quoted text, e.g. playlistId='null'.
        return "FavPlaylistResponses{playlistExtraId='" + this.playlistExtraId + "',playlistId='" + this.playlistId + "'}";
    }
}
