package com.zaltatro.ultimatetv.data.entity;

import com.zaltatro.ultimatetv.entity.SingerPhoto;

import java.io.Serializable;
import java.util.List;

/**
 * The singer photos shown while an accompaniment plays, cached by accId (table singerphotoinfo).
 */
public class SingerPhotoInfo implements Serializable {

    public String accId;

    public String singerImg;

    public List<SingerPhoto> list;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public List<SingerPhoto> getList() {
        return list;
    }

    public void setList(List<SingerPhoto> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "SingerPhotoInfo{accId='" + accId + "', singerImg='" + singerImg + "', list=" + list + '}';
    }
}
