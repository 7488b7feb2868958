package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class AccCategoryGroup implements Serializable {

    @SerializedName("group_name")
    public String groupName;

    @SerializedName("categories")
    public List<AccCategory> categories;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<AccCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<AccCategory> categories) {
        this.categories = categories;
    }
}
