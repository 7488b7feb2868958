package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The version and size of the user's favourite MV list.
 */
public class FavMvVersion implements Serializable {

    @SerializedName("version")
    public int version;

    @SerializedName("total")
    public int total;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
