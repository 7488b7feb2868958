/*
 * Carries a string event type and an optional string payload.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc KtvWebSocketClient事件
 */

public class KtvWebSocketClientEvent implements Serializable {

    /**
     * mType eventType类型
     */
    public String mType;
    /**
     * mData 返回数据
     */
    public String mData;

    /**
     * Type-only form: mData stays null, so receivers must allow for a missing payload.
     */
    public KtvWebSocketClientEvent(String type) {
        mType = type;
    }

    public KtvWebSocketClientEvent(String type, String data) {
        mType = type;
        mData = data;
    }

    public String getData() {
        return mData;
    }

    public String getType() {
        return mType;
    }

    public void setData(String data) {
        mData = data;
    }

    public void setType(String type) {
        mType = type;
    }
}
