package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * What the server allows this device; allow_download is 1 when downloads are allowed.
 */
public class DeviceStatus implements Serializable {

    @SerializedName("allow_download")
    public int allowDownload;

    public int getAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(int allowDownload) {
        this.allowDownload = allowDownload;
    }
}
