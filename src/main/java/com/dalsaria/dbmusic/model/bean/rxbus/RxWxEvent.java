/*
 * Carries either a bare integer type or a list of TransmissionUserInfo entries. The list
 * constructor forces type to 1, while the int constructor leaves userLists null.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.http.entity.wechat.TransmissionUserInfo;

import java.io.Serializable;
import java.util.List;

public class RxWxEvent implements Serializable {
    private int type = 0;

    /**
     * The constructor stores the caller's list itself, not a copy, so later changes by the sender
     * are visible to whoever receives the event.
     */
    private List<TransmissionUserInfo> userLists;

    public RxWxEvent(int type) {
        this.type = type;
    }

    public RxWxEvent(List<TransmissionUserInfo> userLists) {
        this.type = 1;
        this.userLists = userLists;
    }

    public int getType() {
        return type;
    }

    public List<TransmissionUserInfo> getUserLists() {
        return userLists;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserLists(List<TransmissionUserInfo> userLists) {
        this.userLists = userLists;
    }
}
