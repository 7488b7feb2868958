package com.zaltatro.ultimatetv.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;
import java.io.Serializable;

/**
 * The logged-in user as the SDK stores it: credentials, profile and VIP state. It travels in the
 * login broadcast as a Parcelable (LoginActivity reads it so), written as its serialized form.
 */
public class User implements Serializable, Parcelable {

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return (User) in.readSerializable();
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public String userId;

    public String token;

    public long expireTime;

    public String nickName;

    public String avatar;

    public boolean isVip;

    public boolean isSuVip;

    public String suVipEndTime;

    public String vipEndTime;

    public String carVipEndTime;

    public String svipEndTime;

    public boolean isVipForKSing;

    public String vipEndTimeForKSing;

    public String tvVipEndTime;

    public String voiceBoxVipEndTime;

    public String deviceVipType;

    public String bookVipEndTime;

    public String carFreeEndTime;

    public String regTime;

    public boolean isLogin;

    public String kugouUserId;

    public String kugouToken;

    public String gender;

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

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isSuVip() {
        return isSuVip;
    }

    public void setSuVip(boolean isSuVip) {
        this.isSuVip = isSuVip;
    }

    public String getSuVipEndTime() {
        return suVipEndTime;
    }

    public void setSuVipEndTime(String suVipEndTime) {
        this.suVipEndTime = suVipEndTime;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getCarVipEndTime() {
        return carVipEndTime;
    }

    public void setCarVipEndTime(String carVipEndTime) {
        this.carVipEndTime = carVipEndTime;
    }

    public String getSvipEndTime() {
        return svipEndTime;
    }

    public void setSvipEndTime(String svipEndTime) {
        this.svipEndTime = svipEndTime;
    }

    public boolean isVipForKSing() {
        return isVipForKSing;
    }

    public void setVipForKSing(boolean isVipForKSing) {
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

    public String getVoiceBoxVipEndTime() {
        return voiceBoxVipEndTime;
    }

    public void setVoiceBoxVipEndTime(String voiceBoxVipEndTime) {
        this.voiceBoxVipEndTime = voiceBoxVipEndTime;
    }

    public String getDeviceVipType() {
        return deviceVipType;
    }

    public void setDeviceVipType(String deviceVipType) {
        this.deviceVipType = deviceVipType;
    }

    public String getBookVipEndTime() {
        return bookVipEndTime;
    }

    public void setBookVipEndTime(String bookVipEndTime) {
        this.bookVipEndTime = bookVipEndTime;
    }

    public String getCarFreeEndTime() {
        return carFreeEndTime;
    }

    public void setCarFreeEndTime(String carFreeEndTime) {
        this.carFreeEndTime = carFreeEndTime;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getKugouUserId() {
        return kugouUserId;
    }

    public void setKugouUserId(String kugouUserId) {
        this.kugouUserId = kugouUserId;
    }

    public String getKugouToken() {
        return kugouToken;
    }

    public void setKugouToken(String kugouToken) {
        this.kugouToken = kugouToken;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The token is usable when a user id and token are present and the expiry time (epoch seconds,
     * 0 when unknown) has not passed.
     */
    public boolean isTokenValid() {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            return false;
        }
        return expireTime <= 0 || expireTime * 1000L > System.currentTimeMillis();
    }

    /**
     * Takes over the credentials and, where given, the profile of a login or token refresh reply.
     */
    public void setUserAuth(UserAuth auth) {
        if (auth == null) {
            return;
        }
        if (!TextUtils.isEmpty(auth.getUserId())) {
            userId = auth.getUserId();
        }
        token = auth.getToken();
        expireTime = auth.getExpireTime();
        if (!TextUtils.isEmpty(auth.getNickName())) {
            nickName = auth.getNickName();
        }
        if (!TextUtils.isEmpty(auth.getAvatar())) {
            avatar = auth.getAvatar();
        }
        isLogin = true;
    }

    /**
     * Takes over the profile and VIP state of a user-info reply; empty texts keep the current values.
     */
    public void add(UserInfo info) {
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.getNickName())) {
            nickName = info.getNickName();
        }
        if (!TextUtils.isEmpty(info.getAvatar())) {
            avatar = info.getAvatar();
        }
        if (!TextUtils.isEmpty(info.getGender())) {
            gender = info.getGender();
        }
        if (!TextUtils.isEmpty(info.getRegTime())) {
            regTime = info.getRegTime();
        }
        isVip = info.getIsVip() == 1;
        vipEndTime = info.getVipEndTime();
        isSuVip = info.getIsSuVip() == 1;
        suVipEndTime = info.getSuVipEndTime();
        svipEndTime = info.getSvipEndTime();
        isVipForKSing = info.getIsVipForKSing() == 1;
        vipEndTimeForKSing = info.getVipEndTimeForKSing();
        tvVipEndTime = info.getTvVipEndTime();
        carVipEndTime = info.getCarVipEndTime();
        carFreeEndTime = info.getCarFreeEndTime();
        voiceBoxVipEndTime = info.getVoiceBoxVipEndTime();
        bookVipEndTime = info.getBookVipEndTime();
        deviceVipType = info.getDeviceVipType();
    }

    @Override
    public String toString() {
        return "User{userId='" + userId + "', nickName='" + nickName + "', isVip=" + isVip
                + ", vipEndTime='" + vipEndTime + "', isVipForKSing=" + isVipForKSing + ", isLogin=" + isLogin + '}';
    }
}
