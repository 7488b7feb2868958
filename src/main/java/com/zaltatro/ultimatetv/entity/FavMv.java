package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One MV in the user's favourite list.
 */
public class FavMv implements Serializable {

    @SerializedName("mv_id")
    public String mvId;

    @SerializedName("mv_name")
    public String mvName;

    @SerializedName("mv_img")
    public String mvImg;

    @SerializedName("singer_name")
    public String singerName;

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getMvName() {
        return mvName;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public String getMvImg() {
        return mvImg;
    }

    public void setMvImg(String mvImg) {
        this.mvImg = mvImg;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }
}
