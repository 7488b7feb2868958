/*
 * Carries one player error as a serializable bean: its own event code, the player's what and extra
 * codes, a count and the raw message text. From outside, the private fields are reached only
 * through getters and setters, which return and assign them unchanged.
 */
package com.dalsaria.dbmusic.player.base;

import java.io.Serializable;

/**
 * 错误消息,自己的DTO
 */

public class ErrorInfoEvent implements Serializable {

    /**
     * 错误Code  播放器自己的错误code
     */
    private int eventCode;
    /**
     * 播放器错误code
     */
    private int what = -1;
    /**
     * 播放器附加错误code
     */
    private int extra = -1;
    /**
     * 来着错误的已播放数量
     */
    private int lastAmount = 1;
    /**
     * 原始错误提示msg
     */
    private String msg;

    /**
     * Leaves the defaults in place: what and extra stay at -1, lastAmount at 1, eventCode at 0 and
     * msg at null until set.
     */
    public ErrorInfoEvent() {
    }

    public ErrorInfoEvent(String msg) {
        this.msg = msg;
    }

    public int getEventCode() {
        return eventCode;
    }

    public int getExtra() {
        return extra;
    }

    public int getLastAmount() {
        return lastAmount;
    }

    public String getMsg() {
        return msg;
    }

    public int getWhat() {
        return what;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setLastAmount(int lastAmount) {
        this.lastAmount = lastAmount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setWhat(int what) {
        this.what = what;
    }
}
