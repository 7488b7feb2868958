/*
 * Serializable holder for one relay message parsed from JSON, with plain accessors for the sender,
 * receiver, machine serial number, message type and nested data.
 */
package com.dalsaria.andes.net.wan.bean;

import java.io.Serializable;

public class WanMessage implements Serializable {

    private WanMessageData data;
    private String fromId; //发送者
    private String sn;//机器号
    private String toId; //接收者
    private String type;

    public WanMessageData getData() {
        return this.data;
    }

    public String getFromId() {
        return this.fromId;
    }

    /**
     * Returns an empty string instead of null, so callers can pass it on without a null check.
     */
    public String getSn() {
        String str = this.sn;
        return str == null ? "" : str;
    }

    public String getToId() {
        String str = this.toId;
        // A missing receiver id reads as "-1", so callers always get a non-null value.
        return str == null ? "-1" : str;
    }

    public String getType() {
        return this.type;
    }

    public void setData(WanMessageData wanMessageData) {
        this.data = wanMessageData;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
