package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The profile and VIP state of the logged-in user as the server reports it. The flags are 1 (yes) or 0.
 */
public class UserInfo implements Serializable {

    @SerializedName("userid")
    public String userId;

    @SerializedName("nickname")
    public String nickName;

    @SerializedName("pic")
    public String avatar;

    @SerializedName("gender")
    public String gender;

    @SerializedName("reg_time")
    public String regTime;

    @SerializedName("is_vip")
    public int isVip;

    @SerializedName("vip_end_time")
    public String vipEndTime;

    @SerializedName("is_svip")
    public int isSuVip;

    @SerializedName("svip_end_time")
    public String suVipEndTime;

    @SerializedName("super_vip_end_time")
    public String svipEndTime;

    @SerializedName("is_ktv_vip")
    public int isVipForKSing;

    @SerializedName("ktv_vip_end_time")
    public String vipEndTimeForKSing;

    @SerializedName("tv_vip_end_time")
    public String tvVipEndTime;

    @SerializedName("car_vip_end_time")
    public String carVipEndTime;

    @SerializedName("car_free_end_time")
    public String carFreeEndTime;

    @SerializedName("voicebox_vip_end_time")
    public String voiceBoxVipEndTime;

    @SerializedName("book_vip_end_time")
    public String bookVipEndTime;

    @SerializedName("device_vip_type")
    public String deviceVipType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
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

    public int getIsSuVip() {
        return isSuVip;
    }

    public void setIsSuVip(int isSuVip) {
        this.isSuVip = isSuVip;
    }

    public String getSuVipEndTime() {
        return suVipEndTime;
    }

    public void setSuVipEndTime(String suVipEndTime) {
        this.suVipEndTime = suVipEndTime;
    }

    public String getSvipEndTime() {
        return svipEndTime;
    }

    public void setSvipEndTime(String svipEndTime) {
        this.svipEndTime = svipEndTime;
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

    public String getTvVipEndTime() {
        return tvVipEndTime;
    }

    public void setTvVipEndTime(String tvVipEndTime) {
        this.tvVipEndTime = tvVipEndTime;
    }

    public String getCarVipEndTime() {
        return carVipEndTime;
    }

    public void setCarVipEndTime(String carVipEndTime) {
        this.carVipEndTime = carVipEndTime;
    }

    public String getCarFreeEndTime() {
        return carFreeEndTime;
    }

    public void setCarFreeEndTime(String carFreeEndTime) {
        this.carFreeEndTime = carFreeEndTime;
    }

    public String getVoiceBoxVipEndTime() {
        return voiceBoxVipEndTime;
    }

    public void setVoiceBoxVipEndTime(String voiceBoxVipEndTime) {
        this.voiceBoxVipEndTime = voiceBoxVipEndTime;
    }

    public String getBookVipEndTime() {
        return bookVipEndTime;
    }

    public void setBookVipEndTime(String bookVipEndTime) {
        this.bookVipEndTime = bookVipEndTime;
    }

    public String getDeviceVipType() {
        return deviceVipType;
    }

    public void setDeviceVipType(String deviceVipType) {
        this.deviceVipType = deviceVipType;
    }
}
