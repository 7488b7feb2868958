package com.dalsaria.dbmusic.model.http.entity.transceiver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 电台分组: a radio group tab with the radios it holds.
 */
public class TransceiverTitleBean implements Serializable {

    private String group_id;
    private String group_name;
    @SerializedName("list")
    private List<TransceiverBean> radioList;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public List<TransceiverBean> getRadioList() {
        return radioList;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setRadioList(List<TransceiverBean> radioList) {
        this.radioList = radioList;
    }
}
