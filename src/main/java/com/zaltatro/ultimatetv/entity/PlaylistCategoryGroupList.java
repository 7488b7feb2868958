package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The playlist categories, by group.
 */
public class PlaylistCategoryGroupList implements Serializable {

    @SerializedName("list")
    public List<PlaylistCategoryGroup> list;

    public List<PlaylistCategoryGroup> getList() {
        return list;
    }

    public void setList(List<PlaylistCategoryGroup> list) {
        this.list = list;
    }
}
