package com.zaltatro.ultimatetv.data.entity;

import java.io.Serializable;

/**
 * An entry of the queue of accompaniments to sing, in order of orderTime (table AccToSing).
 */
public class AccToSing implements Serializable {

    public long id;

    public String accId;

    public long orderTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }
}
