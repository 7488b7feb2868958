package com.zaltatro.ultimatetv.deviceconnect.entity;

import com.zaltatro.ultimatetv.entity.UserInfo;

import java.io.Serializable;

/**
 * The device-connect authorisation (sso/dev/getauth): the user id and token that requests made
 * for a connected phone are signed with, and that user's info once it has been looked up.
 */
public class DeviceAuth implements Serializable {

    private String userid;

    private String token;

    private UserInfo userInfo;

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
