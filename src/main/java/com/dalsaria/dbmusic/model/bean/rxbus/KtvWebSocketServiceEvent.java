/*
 * Same type and data string pair as KtvWebSocketClientEvent, but it has only the two-argument
 * constructor, so both values are given at creation. Either may still be null.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc 从KtvWebSocketClient 向服务传递的事件
 */

public class KtvWebSocketServiceEvent implements Serializable {


    /**
     * mType eventType类型
     */
    public String mType;

    /**
     * mData data数据
     */
    public String mData;


    public KtvWebSocketServiceEvent(String type, String data) {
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
