package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A page of song search results for a keyword.
 */
public class SearchSongList implements Serializable {

    @SerializedName("keyword")
    public String keyword;

    @SerializedName("total")
    public int total;

    @SerializedName("list")
    public List<Song> list;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Song> getList() {
        return list;
    }

    public void setList(List<Song> list) {
        this.list = list;
    }
}
