package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The album a favourite operation acted on.
 */
public class FavAlbumResponses implements Serializable {

    @SerializedName("album_id")
    public String albumId;

    @SerializedName("album_extra_id")
    public String albumExtraId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumExtraId() {
        return albumExtraId;
    }

    public void setAlbumExtraId(String albumExtraId) {
        this.albumExtraId = albumExtraId;
    }
}
