package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A page of playlists; session is the paging session the server hands back.
 */
public class PlaylistList implements Serializable {

    @SerializedName("session")
    public String session;

    @SerializedName("page")
    public int page;

    @SerializedName("total")
    public int total;

    @SerializedName("list")
    public List<Playlist> list;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getListSize() {
        return list == null ? 0 : list.size();
    }

    public List<Playlist> getList() {
        return list;
    }

    public void setList(List<Playlist> list) {
        this.list = list;
    }
}
