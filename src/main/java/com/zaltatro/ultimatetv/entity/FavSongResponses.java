package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The song a favourite operation acted on.
 */
public class FavSongResponses implements Serializable {

    @SerializedName("song_id")
    public String songId;

    @SerializedName("song_extra_id")
    public String songExtraId;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }
}
