/*
 * Stores the view and click tracking URLs for one ad at one placement as a row of the monitor
 * table, with its own uuid generated by DbUtil in the constructor. macstate holds the send status
 * as a primitive int, so a new Monitor starts at 0.
 */
package com.dalsaria.euthenia.provider.dal.db.model;

import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

import java.io.Serializable;

public class Monitor implements Serializable {
    public static final String TABLE_NAME = "monitor";
    public static final String PLACEMENT_ID = "placement_id";
    /**
     * Spelled ad_id in this table, while the other tables in this package use adid, so queries
     * that join them must use each class's own constant.
     */
    public static final String AD_ID = "ad_id";
    public static final String VIEW_URL = "view_url";
    public static final String CLICK_URL = "click_url";
    public static final String _UUID = "uuid";


    public String uuid;

    public Long placementId;

    // 展示地址
    public String viewUrl;

    public Long adId;
    public String clickUrl;


    public int macstate;//发送监测状态


    public Monitor() {
        this.uuid = DbUtil.generateUUID();
    }

    public Long getAdId() {
        return adId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getMacstate() {
        return macstate;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setMacstate(int macstate) {
        this.macstate = macstate;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    /**
     * Replaces the uuid generated in the constructor.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    @Override
    public String toString() {
        return "Monitor{" +
                "uuid=" + uuid +
                ", placementId=" + placementId +
                ", viewUrl='" + viewUrl + '\'' +
                ", adId='" + adId + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                '}';
    }
}
