/*
 * Holds one serializable detail record with an id, a name, an int group type, a URL and two image
 * strings. Gson fills it by field name, except where @SerializedName maps a different JSON key.
 * toString prints all six fields.
 */
package com.dalsaria.dbmusic.model.http.entity.play_style;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 精彩看点的新_综合体2
 */
public class ElsaRexDetailEntity implements Serializable {

    /**
     * Gson reads and writes this field under the JSON key "id" rather than "detailId".
     */
    @SerializedName("id")
    private String detailId;
    private String name;
    private int groupType;
    private String url;
    private String img;
    /**
     * Mapped to the JSON key "vimg"; the accessors keep the lowercase v, as in getvImg and
     * setvImg.
     */
    @SerializedName("vimg")
    private String vImg;

    public String getDetailId() {
        return detailId;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getvImg() {
        return vImg;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setvImg(String vImg) {
        this.vImg = vImg;
    }

    @Override
    public String toString() {
        return "ElsaRexDetailEntity{" +
                "detailId='" + detailId + '\'' +
                ", name='" + name + '\'' +
                ", groupType=" + groupType +
                ", url='" + url + '\'' +
                ", img='" + img + '\'' +
                ", vImg='" + vImg + '\'' +
                '}';
    }
}
