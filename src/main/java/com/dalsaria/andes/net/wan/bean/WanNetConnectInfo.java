package com.dalsaria.andes.net.wan.bean;

import java.io.Serializable;

/**
 * Who this device is (fromId) and whom it talks to (toId) on the relay server.
 */
public class WanNetConnectInfo implements Serializable {
    private String fromId;
    private String toId;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }
}
