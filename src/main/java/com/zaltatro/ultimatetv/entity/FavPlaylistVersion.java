package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The version of the user's playlists, with the playlists it covers.
 */
public class FavPlaylistVersion implements Serializable {

    @SerializedName("version")
    public int version;

    @SerializedName("list")
    public List<FavPlaylistVersion.Item> list;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<FavPlaylistVersion.Item> getList() {
        return list;
    }

    public void setList(List<FavPlaylistVersion.Item> list) {
        this.list = list;
    }

    /**
     * One playlist of the user: its type ("self", "other" ...) and whether it was deleted (1).
     */
    public static class Item implements Serializable {
        @SerializedName("playlist_id")
        public String playlistId;
        @SerializedName("type")
        public String type;
        @SerializedName("is_del")
        public int isDel;

        public String getPlaylistId() {
            return playlistId;
        }

        public String getType() {
            return type;
        }

        public int getIsDel() {
            return isDel;
        }
    }
}
