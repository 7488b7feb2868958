package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceExcuseLoginInfo implements Serializable {


    @SerializedName("expire_time")
    public String expireTime;

    @SerializedName("use_date")
    public String useDate;

    /**
     * If use_status is absent, Gson leaves this at 0 and leaves both strings null.
     */
    @SerializedName("use_status")
    public int useStatus;

    public String getExpireTime() {
        return expireTime;
    }

    public String getUseDate() {
        return useDate;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    @Override
    public String toString() {
        return "DeviceExcuseLoginInfo{" +
                "expireTime='" + expireTime + '\'' +
                ", useStatus='" + useStatus + '\'' +
                ", useDate=" + useDate +
                '}';
    }
}
