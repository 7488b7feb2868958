package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The accompaniment categories: the recommended ones and the rest by group.
 */
public class AccCategoryList implements Serializable {

    @SerializedName("recommends")
    public List<AccCategory> recommends;

    @SerializedName("groups")
    public List<AccCategoryGroup> groups;

    public List<AccCategory> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<AccCategory> recommends) {
        this.recommends = recommends;
    }

    public List<AccCategoryGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<AccCategoryGroup> groups) {
        this.groups = groups;
    }
}
