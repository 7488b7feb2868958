package com.dalsaria.dbmusic.model.http.entity.singer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A singer category tab: its id and name, and the area and type the singer list is requested with.
 */
public class SingerTitleBean implements Serializable {

    @SerializedName("singer_type_id")
    private int singerTypeId;
    @SerializedName("singer_type_name")
    private String singerTypeName;
    private int type;
    private int area;

    public int getArea() {
        return area;
    }

    public int getSingerTypeId() {
        return singerTypeId;
    }

    public String getSingerTypeName() {
        return singerTypeName;
    }

    public int getType() {
        return type;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setSingerTypeId(int singerTypeId) {
        this.singerTypeId = singerTypeId;
    }

    public void setSingerTypeName(String singerTypeName) {
        this.singerTypeName = singerTypeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SingerTitleBean{" +
                "singerTypeId=" + singerTypeId +
                ", singerTypeName='" + singerTypeName + '\'' +
                ", type=" + type +
                ", area=" + area +
                '}';
    }
}
