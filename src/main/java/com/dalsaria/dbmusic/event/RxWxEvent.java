/*
 * Serializable event carrying an int type and an optional list of TransmissionUserInfo. The list
 * constructor always sets type 1. The int constructor leaves the list null, so readers should
 * check type before reading the list.
 */
package com.dalsaria.dbmusic.event;

import com.dalsaria.dbmusic.model.http.entity.wechat.TransmissionUserInfo;

import java.io.Serializable;
import java.util.List;

public class RxWxEvent implements Serializable {
    public RxWxEvent(int te){
        type=te;
    }
    public RxWxEvent(List<TransmissionUserInfo> userLists){
        type=1;
        this.userLists=userLists;
    }
    public  int type;
    public List<TransmissionUserInfo> userLists;

    public int getType() {
        return type;
    }

    public List<TransmissionUserInfo> getUserLists() {
        return userLists;
    }

    public void setUserLists(List<TransmissionUserInfo> userLists) {
        this.userLists = userLists;
    }

    public void setType(int type) {
        this.type = type;
    }
}
