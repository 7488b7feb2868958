/*
 * Extends the shared play-style entity with an int group type and a URL string; each getter and
 * setter reads or writes its field directly.
 */
package com.dalsaria.dbmusic.model.http.entity.play_style;

/**
 * 使用场景 下发用的实体
 */
public class ElsaRexDetailData extends PlayStyleEntity {

    private int groupType;
    private String url;

    public int getGroupType() {
        return groupType;
    }

    public String getUrl() {
        return url;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
