/*
 * Carries one string, wsId, set in the constructor; there is no setter method.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc 广域网channelid 接收通知
 */
public class KtvWanSocketEvent implements Serializable {
    public KtvWanSocketEvent(String wsId) {
        this.wsId = wsId;
    }

    public String wsId;
}
