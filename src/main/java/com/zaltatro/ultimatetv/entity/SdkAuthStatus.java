package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Whether this app's package name and signing certificate are registered for the pid (status 0).
 */
public class SdkAuthStatus implements Serializable {

    @SerializedName("status")
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
