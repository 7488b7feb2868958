/*
 * Bundles a gift id, a message, a gift icon and a user icon, all strings, into one serializable
 * event. The one-argument constructor sets only giftId and leaves the other three null, so code
 * reading an event built that way must allow for null message and icons.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @description: 礼物通知
 */
public class RxGiftEvent implements Serializable {

    /**
     * The fields are public as well as having getters and setters, so they can be changed directly
     * without passing through a setter.
     */
    public String giftId;

    public String giftMessage;

    public String giftIcon;

    public String userIcon;

    public RxGiftEvent(String giftId) {
        this.giftId = giftId;
    }

    public RxGiftEvent(String  giftId, String giftMessage, String giftIcon, String userIcon) {
        this.giftId = giftId;
        this.giftMessage = giftMessage;
        this.giftIcon = giftIcon;
        this.userIcon = userIcon;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
