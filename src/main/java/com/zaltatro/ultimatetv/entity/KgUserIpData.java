package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The device's public IP as the server sees it and the server time (epoch seconds).
 */
public class KgUserIpData implements Serializable {

    @SerializedName("kg_user_ip")
    public String kgUserIp;

    @SerializedName("timestamp")
    public long timestamp;

    public String getKgUserIp() {
        return kgUserIp;
    }

    public void setKgUserIp(String kgUserIp) {
        this.kgUserIp = kgUserIp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
