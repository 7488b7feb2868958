package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The playlist a favourite operation acted on.
 */
public class FavPlaylistResponses implements Serializable {

    @SerializedName("playlist_id")
    public String playlistId;

    @SerializedName("playlist_extra_id")
    public String playlistExtraId;

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPlaylistExtraId() {
        return playlistExtraId;
    }

    public void setPlaylistExtraId(String playlistExtraId) {
        this.playlistExtraId = playlistExtraId;
    }
}
