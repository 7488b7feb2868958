package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to a token refresh; refresh is 1 when a new token was issued.
 */
public class RefreshToken extends UserAuth {

    @SerializedName("refresh")
    public int refresh;

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }
}
