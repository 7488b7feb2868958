/*
 * Holds one KTV order request for the WAN socket as a Gson-mapped, Serializable bean with public
 * fields and plain getters and setters. Fields marked with @SerializedName use the snake_case JSON
 * keys given there, while userIcon, giftIcon and giftMessage keep their Java names as keys. The
 * ktv field nests a whole KtvSongBean rather than an id.
 */
package com.dalsaria.dbmusic.ktv.wansocket.bean;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KtvWanOrderRequest implements Serializable {

    /**
     * Written and read under the JSON key req, so getType() and setType() work on the req value.
     */
    @SerializedName("req")
    public String type;

    public String userIcon;
    @SerializedName("ws_id")
    public String wsId;
    @SerializedName("ktv_id")
    public String ktvId;
    @SerializedName("gift_id")
    public String giftId;// 送出礼物id
    /**
     * Volume is kept as a string, and no range or format is checked here.
     */
    @SerializedName("acc_sound")
    public String accSound;// 音量
    public String giftIcon;// 礼物图标
    public String giftMessage;// 礼物信息
    @SerializedName("ktv")
    public KtvSongBean ktv;
    public String getAccSound() {
        return accSound;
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

    public KtvSongBean getKtv() {
        return ktv;
    }

    public String getKtvId() {
        return ktvId;
    }

    public String getType() {
        return type;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getWsId() {
        return wsId;
    }

    public void setAccSound(String accSound) {
        this.accSound = accSound;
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

    public void setKtv(KtvSongBean ktv) {
        this.ktv = ktv;
    }

    public void setKtvId(String ktvId) {
        this.ktvId = ktvId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setWsId(String wsId) {
        this.wsId = wsId;
    }
}
