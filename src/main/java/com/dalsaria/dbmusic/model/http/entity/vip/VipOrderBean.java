package com.dalsaria.dbmusic.model.http.entity.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单: one VIP order as listed; msg is the order's detail text and renewStatus "1" marks an
 * active automatic renewal.
 */
public class VipOrderBean implements Serializable {

    private String name;
    private String msg;
    @SerializedName("renew_status")
    private String renewStatus;

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getRenewStatus() {
        return renewStatus;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRenewStatus(String renewStatus) {
        this.renewStatus = renewStatus;
    }
}
