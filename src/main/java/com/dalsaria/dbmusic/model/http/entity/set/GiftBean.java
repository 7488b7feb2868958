package com.dalsaria.dbmusic.model.http.entity.set;

import java.io.Serializable;

/**
 * A KTV gift from the settings ("ktv_gift"); md5 tells whether the stored gift video is current.
 */
public class GiftBean implements Serializable {

    private int id;
    private String name;
    private String img;
    private String md5;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }
}
