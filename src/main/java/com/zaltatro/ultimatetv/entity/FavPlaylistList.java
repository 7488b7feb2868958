/*
 * Gson model for a JSON object whose "playlists" array fills list; toString labels the output
 * CollectPlaylistList.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavPlaylistList {
    @SerializedName("playlists")
    public List<Playlist> list;

    public List<Playlist> getList() {
        return list;
    }

    public void setList(List<Playlist> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CollectPlaylistList{" +
                "list=" + list +
                '}';
    }
}
