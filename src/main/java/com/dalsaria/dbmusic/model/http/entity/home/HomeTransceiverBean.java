/*
 * Holds a home-page item's transceiver entries, which Gson fills from the JSON key "list" and
 * exposes both directly and as the base item's child data.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 首页的对讲机
 */
public class HomeTransceiverBean extends HomeBaseItem<TransceiverBean> implements Serializable {

    @SerializedName("list")
    public List<TransceiverBean> data;

    public List<TransceiverBean> getData() {
        return data;
    }

    /**
     * Returns the same list as getData, so it is null when the JSON had no "list".
     */
    @Override
    public List<TransceiverBean> getChildData() {
        return data;
    }

    public void setData(List<TransceiverBean> data) {
        this.data = data;
    }
}
