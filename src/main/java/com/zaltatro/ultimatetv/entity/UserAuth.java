package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The credentials and profile the server hands out when a user logs in or a token is refreshed.
 */
public class UserAuth implements Serializable {

    @SerializedName("userid")
    public String userId;

    @SerializedName("token")
    public String token;

    @SerializedName("expire_time")
    public long expireTime;

    @SerializedName("nickname")
    public String nickName;

    @SerializedName("pic")
    public String avatar;

    @SerializedName("is_vip")
    public int isVip;

    @SerializedName("vip_end_time")
    public String vipEndTime;

    @SerializedName("is_ktv_vip")
    public int isVipForKSing;

    @SerializedName("ktv_vip_end_time")
    public String vipEndTimeForKSing;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public int getIsVipForKSing() {
        return isVipForKSing;
    }

    public void setIsVipForKSing(int isVipForKSing) {
        this.isVipForKSing = isVipForKSing;
    }

    public String getVipEndTimeForKSing() {
        return vipEndTimeForKSing;
    }

    public void setVipEndTimeForKSing(String vipEndTimeForKSing) {
        this.vipEndTimeForKSing = vipEndTimeForKSing;
    }
}
