/*
 * Gson-mapped holder for a token refresh result, read from the JSON keys refresh, userid, token
 * and expire. Keys absent from the JSON leave the field initializer values in place.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class TokenRefreshStatus {

    @SerializedName("refresh")
    public int refresh = 0;
    @SerializedName("userid")
    public String userID = "";
    @SerializedName("token")
    public String userToken = "";
    @SerializedName("expire")
    public int expire = 0;

    /**
     * Returns the raw int from the refresh key; no meaning is given to its values here.
     */
    public int getRefresh() {
        return refresh;
    }

    /**
     * The getter and setter are named TokenExpire, while the field and JSON key are expire.
     */
    public int getTokenExpire() {
        return expire;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void setTokenExpire(int expire) {
        this.expire = expire;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        return "TokenRefreshStatus{" +
                "refresh='" + refresh +
                ", userId='" + userID + '\'' +
                ", token='" + userToken + '\'' +
                ", expire='" + expire +
                '}';
    }
}
