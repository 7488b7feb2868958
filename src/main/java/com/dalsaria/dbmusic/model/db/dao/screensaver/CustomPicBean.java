/*
 * Serializable holder that pairs a picture path with a creation time; both fields are public and
 * nullable, and toString prints them under the label CustomPic.
 */
package com.dalsaria.dbmusic.model.db.dao.screensaver;

import java.io.Serializable;

public class CustomPicBean implements Serializable {

    public String path;
    public Long createTime;

    public CustomPicBean(){}

    public CustomPicBean(String path, Long createTime) {
        this.path = path;
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "CustomPic{" +
                "path='" + path + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
