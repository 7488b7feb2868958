/*
 * Gson-mapped wrapper around the Playlist list found under the JSON key "playlists".
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectPlaylistList {
    /**
     * Stays null when the JSON has no "playlists" key, so getList can return null.
     */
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
