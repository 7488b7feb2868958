package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The radio stations, by group.
 */
public class RadioList implements Serializable {

    @SerializedName("groups")
    public List<RadioGroup> groups;

    public List<RadioGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<RadioGroup> groups) {
        this.groups = groups;
    }
}
