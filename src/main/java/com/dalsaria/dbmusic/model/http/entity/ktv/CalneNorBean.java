package com.dalsaria.dbmusic.model.http.entity.ktv;

import app.report3.ContentInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 榜单: one KTV rank with its cover and leading accompaniments; reported by its id and name.
 */
public class CalneNorBean implements Serializable, ContentInfo {

    private String id;
    private String name;
    private String img;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("top_id")
    private String topId;
    private List<RankSongBean> accompany;

    public List<RankSongBean> getAccompany() {
        return accompany;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTopId() {
        return topId;
    }

    public void setAccompany(List<RankSongBean> accompany) {
        this.accompany = accompany;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    @Override
    public String getContentId() {
        return id;
    }

    @Override
    public String getContentName() {
        return name;
    }

    /**
     * One leading accompaniment of the rank, shown as song and singer text.
     */
    public static class RankSongBean implements Serializable {
        public String song_name;
        public String singer_name;
    }
}
