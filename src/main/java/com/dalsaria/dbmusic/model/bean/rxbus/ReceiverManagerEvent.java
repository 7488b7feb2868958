/*
 * Wraps a network, USB or time notification as one serializable event object. The state field is
 * set by every constructor. The four constructors then fill progressively more of action, type and
 * object, and any of these left out stays null or 0. The three int constants above give the values
 * for each kind of source.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @description: 网络、USB、时间监听事件
 */
public class ReceiverManagerEvent implements Serializable {

    /**
     * 网络的状态
     */
    public static final int NET_WORK_RECEIVER = 0;
    /**
     * USB监听
     */
    public static final int USB_MANAGER_RECEIVER = 1;

    /**
     * 时间监听
     */
    public static final int TIME_CHANGE_RECEIVER = 2;

    /**
     * Untyped payload that receivers must cast themselves. It is null unless the four-argument
     * constructor or setObject supplied it, and Java serialization of the event throws if this
     * object is not itself Serializable.
     */
    private Object object;

    /**
     * Every constructor sets this. The separate type field is only filled by the three- and
     * four-argument forms.
     */
    private int state;

    private String action;

    /**
     * Stays 0 when one of the one- or two-argument constructors is used.
     */
    private int type;

    public ReceiverManagerEvent(int state) {
        this.state = state;
    }

    public ReceiverManagerEvent(int state, String action) {
        this.state = state;
        this.action = action;
    }

    public ReceiverManagerEvent(int state, String action, int type, Object object) {
        this.state = state;
        this.action = action;
        this.type = type;
        this.object = object;
    }

    public ReceiverManagerEvent(int state, String action, int type) {
        this.state = state;
        this.action = action;
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public Object getObject() {
        return object;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ReceiverManagerEvent{" +
                "state=" + state +
                ", action='" + action + '\'' +
                ", type=" + type +
                ", object=" + object +
                '}';
    }
}
